/*
 * Function object that returns the given activity's ViewModelStore each time it is invoked.
 */
package com.calveto.android.reader.wheelers.ui.reader

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class ViewModelStoreProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {

    override fun invoke() = activity.viewModelStore
}
