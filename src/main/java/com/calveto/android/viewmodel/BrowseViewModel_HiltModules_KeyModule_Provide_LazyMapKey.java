/*
 * Holds the fully qualified BrowseViewModel class name as a string map key, which Hilt uses to
 * find that view model's entry.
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
public final class BrowseViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String viewModelName = "com.calveto.android.viewmodel.BrowseViewModel";
}
