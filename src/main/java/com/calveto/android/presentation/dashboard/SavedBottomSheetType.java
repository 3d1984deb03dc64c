/*
 * A closed set of two singleton markers sharing the SavedBottomSheetType interface, one named for
 * adding a new saved list and one for selecting a saved list. Each marker has only a private
 * constructor and a static INSTANCE. Callers therefore tell them apart with instanceof or by
 * reference.
 */
package com.calveto.android.presentation.dashboard;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

public interface SavedBottomSheetType {

   @StabilityInferred(parameters = 0)
   public static final class AddNewSavedListType implements SavedBottomSheetType {
      @NotNull
      public static final SavedBottomSheetType.AddNewSavedListType INSTANCE = new SavedBottomSheetType.AddNewSavedListType();

      /**
       * Private, so INSTANCE is the only object of this type.
       */
      private AddNewSavedListType() {
      }
   }

   @StabilityInferred(parameters = 0)
   public static final class SelectSavedListType implements SavedBottomSheetType {
      @NotNull
      public static final SavedBottomSheetType.SelectSavedListType INSTANCE = new SavedBottomSheetType.SelectSavedListType();

      private SelectSavedListType() {
      }
   }
}
