/*
 * Function object that returns the host activity's default ViewModel factory, for building
 * activity-scoped ViewModels from a fragment.
 */
package com.calveto.android.reader.wheelers.ui.reader

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(private val fragment: Fragment) :
  () -> ViewModelProvider.Factory {
  /**
   * Throws via requireActivity if the fragment is not attached to an activity.
   */
  override fun invoke(): ViewModelProvider.Factory =
    fragment.requireActivity().defaultViewModelProviderFactory
}
