/*
 * Holds the fully qualified BrowseViewModel class name as a public static string, marked with
 * @IdentifierNameString for use as a lazy map key.
 */
package com.calveto.android.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BrowseViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String viewModelClassName = "com.calveto.android.viewmodel.BrowseViewModel";
}
