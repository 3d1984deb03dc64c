/*
 * Keeps ReaderViewModel's fully qualified name as a static string, the lazy key name for the key
 * module's map entry.
 */
package com.calveto.android.reader.core;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ReaderViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.calveto.android.reader.core.ReaderViewModel";

  // Typed as ReaderViewModel and marked @KeepFieldType so the named class stays referenced. It is
  // never assigned here.
  @KeepFieldType
  static ReaderViewModel keepFieldType;
}
