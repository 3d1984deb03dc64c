/*
 * Supplies the share icon, drawn from a drawable resource rather than from a built-in icon vector.
 */
package com.calveto.android.presentation.browse

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.calveto.android.googleplay.R

internal object ScreenBookDetailShareIcon {

    @Composable
    fun drawShareIcon() {
        Icon(painter = painterResource(id = R.drawable.ic_share), contentDescription = "")
    }
}
