/*
 * Shows an alert-style dialog: JcDialog opens a Compose Dialog holding a full-width Card and
 * passes every text, color and callback on to renderCardContent, which lays out the title, the
 * message and a row of text buttons. The dialog stays on screen for as long as JcDialog is part of
 * the composition. Callers therefore close it by no longer calling it, usually from
 * onDismissRequest or the button callbacks. The buttons only invoke their callbacks and never
 * dismiss the dialog themselves.
 */
package com.calveto.ui_components.ui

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

import com.calveto.ui_components.ui.theme.values.JcColors

/**
 * The neutral and negative labels default to empty, so those buttons stay hidden unless a label is
 * given, while the positive button has no default and is always drawn. The default colors are read
 * from MaterialTheme at the call site, so they follow the surrounding theme.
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
    onNegativeClicked: () -> Unit = {},
    onPositiveClicked: () -> Unit = {},
    onNeutralClicked: () -> Unit = {},
    onDismissRequest: () -> Unit = {}

) {
    // onDismissRequest fires only for the back presses and outside taps that properties allows,
    // and both are enabled by default.
    Dialog(onDismissRequest = onDismissRequest, properties = properties) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.medium,
            backgroundColor = containerColor,
            contentColor = contentColor
        ) {
            renderCardContent(
                title = title,
                contentColor = contentColor,
                message = message,
                neutralButtonText = neutralButtonText,
                onNeutralClicked = onNeutralClicked,
                negativeButtonText = negativeButtonText,
                onNegativeClicked = onNegativeClicked,
                onPositiveClicked = onPositiveClicked,
                positiveButtonText = positiveButtonText,
            )
        }
    }
}

@Composable
private fun renderCardContent(
    title: String,
    contentColor: Color,
    message: String,
    neutralButtonText: String,
    onNeutralClicked: () -> Unit,
    negativeButtonText: String,
    onNegativeClicked: () -> Unit,
    onPositiveClicked: () -> Unit,
    positiveButtonText: String,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            color = contentColor,
            style = MaterialTheme.typography.h6,
        )

        // The title and message are 16 dp apart, and 24 dp separate the message from the button
        // row.
        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = message,
            color = contentColor,
            style = MaterialTheme.typography.body1,
        )

        Spacer(modifier = Modifier.height(24.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Optional buttons are shown only when a label is given
            if (neutralButtonText.isNotEmpty()) {
                // Unlike the other two labels, this one has no padding, so its tap area is only
                // the text itself.
                Text(
                    text = neutralButtonText,
                    modifier = Modifier.clickable { onNeutralClicked() },
                    color = contentColor,
                    style = MaterialTheme.typography.body1,
                )
            }

            // The weighted spacer takes all free width, pushing the neutral label to the start and
            // the negative and positive labels to the end, so Arrangement.End has no visible
            // effect.
            Spacer(modifier = Modifier.weight(1f))

            if (negativeButtonText.isNotEmpty()) {
                Text(
                    text = negativeButtonText,
                    modifier = Modifier
                        .clickable { onNegativeClicked() }
                        .padding(12.dp, 10.dp),
                    color = contentColor,
                    style = MaterialTheme.typography.body1,
                )
            }

            // This label uses JcColors.accentColor instead of contentColor so it stands out from
            // the others. Because padding comes after clickable, the padded area is tappable too.
            Text(
                text = positiveButtonText,
                modifier = Modifier
                    .clickable { onPositiveClicked() }
                    .padding(12.dp, 10.dp),
                color = JcColors.accentColor,
                style = MaterialTheme.typography.body1,
            )
        }
    }
}
