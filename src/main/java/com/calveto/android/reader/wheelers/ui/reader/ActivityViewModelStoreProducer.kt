/*
 * Function object that gives a fragment its host activity's ViewModelStore, so ViewModels are
 * shared at activity scope.
 */
package com.calveto.android.reader.wheelers.ui.reader

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
