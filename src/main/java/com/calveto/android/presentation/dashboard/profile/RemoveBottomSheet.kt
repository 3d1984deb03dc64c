/*
 * Draws a confirmation bottom sheet with three parts: a header with a close icon, a message, and a
 * full-width confirm button tinted with the caller's theme colour. The sheet holds no state. The
 * close icon and the button only forward to the two callbacks, so the caller decides how to
 * dismiss the sheet or act on the confirmation.
 */
package com.calveto.android.presentation.dashboard.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.calveto.android.googleplay.R
import androidx.compose.ui.graphics.Color
import com.calveto.ui_components.ui.jcButton
import com.calveto.ui_components.ui.TextHeader
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

/**
 * themeColor is a packed ARGB Long, as taken by Compose's Color(Long). onConfirm runs on a button
 * tap, and onClosedClicked runs on a close-icon tap.
 */
@Composable
fun RemoveBottomSheet(
    themeColor:Long,
    onConfirm:() -> Unit,
    onClosedClicked:() -> Unit
){
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        TextHeader(
            text = stringResource(id = R.string.remove_library),
            contentPadding = PaddingValues(horizontal = 0.dp, vertical = 16.dp),
            actions = arrayOf({
                Icon(
                    imageVector = Icons.Rounded.Close,
                    contentDescription = "",
                    modifier = Modifier.clickable {
                        onClosedClicked()
                    },
                    tint = colorsLocal.current.bottomSheetContentColor
                )
            })
        )
        Text(
            text = stringResource(R.string.text_logout_message),
            modifier = Modifier.fillMaxWidth(),
            color = colorsLocal.current.bottomSheetContentColor,
            overflow = TextOverflow.Ellipsis,
            style = createTextStyle(JcFontSize.S, FontWeight.Medium)
        )
        jcButton(
            text = stringResource(id = R.string.button_sure).uppercase(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            onClick = {
                onConfirm()
            },
            backgroundColor = Color(themeColor)
        )

    }
}
