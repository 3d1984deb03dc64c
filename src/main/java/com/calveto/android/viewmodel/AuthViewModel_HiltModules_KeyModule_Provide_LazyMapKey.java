/*
 * Holds the fully qualified AuthViewModel class name as a public static string, marked with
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
public final class AuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String viewModelClassName = "com.calveto.android.viewmodel.AuthViewModel";
}
