/*
 * Holds, as a static string, the fully qualified name of DecodableResourcesViewModel in the junior
 * package, which this key module key names; keep the string in step with the class.
 */
package com.calveto.android.viewmodel.junior;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class DecodableResourcesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String className = "com.calveto.android.viewmodel.junior.DecodableResourcesViewModel";
}
