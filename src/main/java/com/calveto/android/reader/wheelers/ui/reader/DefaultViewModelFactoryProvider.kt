/*
 * Function object that returns the given activity's default ViewModel factory each time it is
 * invoked.
 */
package com.calveto.android.reader.wheelers.ui.reader

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class DefaultViewModelFactoryProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {

    override fun invoke() = activity.defaultViewModelProviderFactory
}
