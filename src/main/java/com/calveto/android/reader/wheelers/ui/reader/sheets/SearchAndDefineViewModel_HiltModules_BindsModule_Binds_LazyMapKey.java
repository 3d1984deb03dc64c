/*
 * Holds the view model's class name as a string for the lazy class key on BindsModule.binds, plus
 * a field of the view model type marked @KeepFieldType so that the named class is kept along with
 * the name.
 */
package com.calveto.android.reader.wheelers.ui.reader.sheets;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
@SuppressWarnings({
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class SearchAndDefineViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.calveto.android.reader.wheelers.ui.reader.sheets.SearchAndDefineViewModel";

  @KeepFieldType
  static SearchAndDefineViewModel keepFieldType;
}
