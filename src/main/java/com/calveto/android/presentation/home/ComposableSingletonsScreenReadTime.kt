/*
 * Holds two composable lambdas as static fields: one draws the read-time screen's back icon, and
 * the other draws its title text.
 */
package com.calveto.android.presentation.home

import androidx.compose.runtime.Composable

internal object ComposableSingletonsScreenReadTime {
    @JvmField
    val `lambda-1`: @Composable () -> Unit = {
        ScreenReadTimeBackIconContent.content()
    }

    @JvmField
    val `lambda-2`: @Composable () -> Unit = {
        ScreenReadTimeTitleContent.content()
    }
}
