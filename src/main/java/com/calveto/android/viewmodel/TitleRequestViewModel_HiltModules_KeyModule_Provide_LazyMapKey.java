/*
 * Holds, as a static string, the fully qualified name of TitleRequestViewModel, which this key
 * module key names.
 */
package com.calveto.android.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class TitleRequestViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String className = "com.calveto.android.viewmodel.TitleRequestViewModel";
}
