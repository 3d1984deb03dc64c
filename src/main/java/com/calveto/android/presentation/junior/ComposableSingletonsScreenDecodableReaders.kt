/*
 * Groups three composable icon lambdas for a back arrow, a folder drawable and an info icon. All
 * three are tinted with MaterialTheme's onSurface color, which is read during composition, so they
 * follow the current theme.
 */
package com.calveto.android.presentation.junior

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.rounded.ArrowBackIosNew
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.calveto.android.googleplay.R
import com.calveto.ui_components.ui.icon

@Suppress("TestFunctionName", "ClassName")
object ComposableSingletonsScreenDecodableReaders {
    /**
     * Uses the project's icon helper instead of Icon, passing the vector, the 16.dp size modifier
     * and the tint by position.
     */
    val backIcon: @Composable () -> Unit = {
        icon(
            Icons.Rounded.ArrowBackIosNew,
            Modifier.size(16.dp),
            MaterialTheme.colors.onSurface
        )
    }

    /**
     * painterResource loads ic_folder during composition, so that drawable must exist in the app's
     * R class.
     */
    val folderIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_folder),
            "",
            tint = MaterialTheme.colors.onSurface
        )
    }

    val infoIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Info,
            "",
            tint = MaterialTheme.colors.onSurface
        )
    }
}
