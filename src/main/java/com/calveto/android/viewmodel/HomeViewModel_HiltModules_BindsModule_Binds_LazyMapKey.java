/*
 * Stores the HomeViewModel class name as a string map key, marked so that tools which rename
 * classes keep the string in step.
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
public final class HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String viewModelName = "com.calveto.android.viewmodel.HomeViewModel";
}
