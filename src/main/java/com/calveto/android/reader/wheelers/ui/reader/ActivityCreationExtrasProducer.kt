/*
 * Function object that supplies ViewModel creation extras for a fragment, with the host activity's
 * defaults as the fallback.
 */
package com.calveto.android.reader.wheelers.ui.reader

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProducer(
  private val extrasProducer: (() -> CreationExtras?)?,
  private val fragment: Fragment
) : () -> CreationExtras {
  /**
   * Falls back when the producer is absent or returns null; requireActivity throws if the fragment
   * is not attached.
   */
  override fun invoke(): CreationExtras =
    extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
