/*
 * Function object that yields CreationExtras: the supplied producer's result when one is given,
 * otherwise the activity's default creation extras.
 */
package com.calveto.android.reader.wheelers.ui.reader

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras = extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
}
