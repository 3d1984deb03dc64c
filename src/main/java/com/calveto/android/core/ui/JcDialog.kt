/*
 * Shows a modal dialog whose card stacks a title, a message and a right-aligned row of up to three
 * text buttons, each click going straight to its own callback. The neutral and negative buttons
 * appear only when their text is non-empty, while the positive one is always drawn. No button
 * click closes the dialog, so the caller must stop composing it, typically from inside the
 * callbacks.
 */
package com.calveto.android.core.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.calveto.android.theme.values.JcColors

/**
 * With the default properties a back press or a tap outside calls onDismissRequest; its default
 * no-op leaves the dialog showing.
 */
@Composable
fun JcDialog(
    title: String,
    message: String,
    contentColor: Color = MaterialTheme.colors.onSurface,
    containerColor: Color = MaterialTheme.colors.surface,
    neutralButtonText: String = "",
    negativeButtonText: String = "",
    positiveButtonText: String,
    properties: DialogProperties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true),
    onNegativeClicked: () -> Unit = { },
    onPositiveClicked: () -> Unit = { },
    onNeutralClicked: () -> Unit = { },
    onDismissRequest: () -> Unit = { },
) {
    Dialog(onDismissRequest = onDismissRequest, properties = properties) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.medium,
            backgroundColor = containerColor,
            contentColor = contentColor
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                // Title and message pass contentColor explicitly, matching the colour the Card
                // already provides to its content.
                Text(
                    title,
                    modifier = Modifier,
                    color = contentColor,
                    style = MaterialTheme.typography.h6,
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    message,
                    modifier = Modifier,
                    color = contentColor,
                    style = MaterialTheme.typography.body1,
                )
                Spacer(modifier = Modifier.height(24.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The empty-string default hides the neutral button entirely. It has no
                    // padding, so its touch area is only its text bounds.
                    if (neutralButtonText.isNotEmpty())
                        Text(neutralButtonText,
                            modifier = Modifier.clickable { onNeutralClicked() },
                            color = contentColor,
                            style = MaterialTheme.typography.body1,
                        )

                    // Because fill is false, this Spacer is not stretched to its weighted share,
                    // so the neutral button is not pushed to the far left and End arrangement
                    // keeps the buttons grouped on the right.
                    Spacer(modifier = Modifier.weight(1f, false))

                    // The negative button is hidden when its text is empty; its padding widens the
                    // touch area to match the positive button.
                    if (negativeButtonText.isNotEmpty())
                        Text(negativeButtonText,
                            modifier = Modifier
                                .clickable { onNegativeClicked() }
                                .padding(horizontal = 12.dp, vertical = 10.dp),
                            color = contentColor,
                            style = MaterialTheme.typography.body1,
                        )

                    // The positive button is always present, even with empty text, and uses the
                    // brand colour rather than contentColor.
                    Text(positiveButtonText,
                        modifier = Modifier
                            .clickable { onPositiveClicked() }
                            .padding(horizontal = 12.dp, vertical = 10.dp),
                        color = JcColors.brandDark,
                        style = MaterialTheme.typography.body1,
                    )
                }
            }
        }
    }
}
