/*
 * Stores the MiscViewModel class name as a string map key, marked so that tools which rename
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
public final class MiscViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String viewModelName = "com.calveto.android.viewmodel.MiscViewModel";
}
