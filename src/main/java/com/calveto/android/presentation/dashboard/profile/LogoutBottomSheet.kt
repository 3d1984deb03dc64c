/*
 * Renders a logout confirmation sheet: a header with a close icon, a message and a full-width
 * confirm button, stacked and centred with 16 dp spacing inside sheetColumn. It holds no state of
 * its own. The close and confirm lambdas are only passed along, so the caller decides what hiding
 * the sheet or logging out means. Colours come from colorsLocal, except for the button background,
 * which the caller supplies.
 */
package com.calveto.android.presentation.dashboard.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.calveto.android.googleplay.R
import com.calveto.ui_components.ui.TextHeader
import com.calveto.ui_components.ui.jcButton
import com.calveto.ui_components.ui.sheetColumn
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

/**
 * buttonColor affects only the confirm button's background. onConfirm is handed to jcButton
 * unchanged, while onClosedClicked is wrapped in the close icon's click handler.
 */
@Composable
fun LogoutBottomSheet(
    buttonColor: Color,
    onConfirm: () -> Unit,
    onClosedClicked: () -> Unit
) {
    sheetColumn(
        modifier = Modifier.fillMaxWidth()
            .padding(16.dp),
        vertical = Arrangement.spacedBy(16.dp),
        horizontal = Alignment.CenterHorizontally
    ) {
        TextHeader(
            text = stringResource(R.string.remove_library),
            actions = arrayOf({
                // The close action is placed in the header's actions array rather than in a
                // separate row. Tapping the icon only calls onClosedClicked, and nothing here
                // dismisses the sheet by itself.
                Icon(
                    imageVector = Icons.Rounded.Close,
                    contentDescription = "",
                    modifier = Modifier.clickable {
                        onClosedClicked.invoke()
                    },
                    tint = colorsLocal.current.bottomSheetContentColor
                )
            }),
            contentPadding = PaddingValues(
                horizontal = 0.dp,
                vertical = 16.dp
            )
        )

        Text(
            text = stringResource(R.string.text_logout_message),
            modifier = Modifier
                .fillMaxWidth(),
            color = colorsLocal.current.bottomSheetContentColor,
            style = createTextStyle(
                JcFontSize.S,
                FontWeight.Medium
            ),
            overflow = TextOverflow.Ellipsis
        )

        // The label is uppercased at runtime with Kotlin's locale-independent uppercase(), so the
        // string resource can stay in normal case.
        jcButton(
            modifier = Modifier.fillMaxWidth().padding(
                vertical = 16.dp
            ),
            text = stringResource(R.string.button_sure).uppercase(),
            backgroundColor = buttonColor,
            onClick = onConfirm
        )

    }
}
