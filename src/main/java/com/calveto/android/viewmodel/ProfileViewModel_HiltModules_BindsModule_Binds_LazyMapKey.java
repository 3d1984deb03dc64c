/*
 * Holds, as a static string, the fully qualified name of ProfileViewModel, which this binds key
 * stands for.
 */
package com.calveto.android.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String className = "com.calveto.android.viewmodel.ProfileViewModel";
}
