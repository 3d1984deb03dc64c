/*
 * Keeps AudioBookViewModelNew's fully qualified class name as a static string, the lazy key name
 * that goes with the binds module.
 */
package com.calveto.android.presentation.audio.two;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@IdentifierNameString
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AudioBookViewModelNew_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.calveto.android.presentation.audio.two.AudioBookViewModelNew";
}
