/*
 * Holds the HomeViewModel class name as a string map key, in the same form as the BindsModule key.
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
public final class HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String viewModelName = "com.calveto.android.viewmodel.HomeViewModel";
}
