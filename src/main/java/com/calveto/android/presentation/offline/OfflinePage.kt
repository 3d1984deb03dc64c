/*
 * Composable offline notice with an image at the top, a title and message in a middle section, and
 * a retry button at the bottom, all centred horizontally inside 24dp of padding. It takes no
 * parameters. The title and message come from string resources, while the button label is a
 * literal. The inner column's weight decides how the height left between the image and the button
 * is shared.
 */
package com.calveto.android.presentation.offline

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.calveto.android.googleplay.R
import com.calveto.ui_components.ui.jcButton
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

@Composable
fun OfflinePage() {

    // Arrangement.Top keeps the image at the top edge. Any height left after the image and button
    // are measured goes to the weighted inner column.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_offline),
            contentDescription = ""
        )
        // When the page has a bounded height, weight(1f, fill = false) caps this column at the
        // leftover height. fillMaxHeight then stretches it to that cap, so Arrangement.Center
        // centres the texts between the image and the button.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(top = 16.dp)
                .weight(1f, fill = false),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.offline_title),
                style = createTextStyle(JcFontSize.M, FontWeight.Bold),
            )
            // A fixed 12dp gap separates the title from the message.
            Spacer(modifier = Modifier.size(12.dp))
            // TextAlign.Start aligns wrapped message lines to the left edge while the block itself
            // stays centred.
            Text(
                text = stringResource(id = R.string.offline_message),
                style = createTextStyle(
                    jcFontSize = JcFontSize.XS,
                    fontWeight = FontWeight.Normal
                ),
                textAlign = TextAlign.Start
            )
        }

        jcButton(
            modifier = Modifier,
            text = "TRY AGAIN",
            onClick = ::onRetryClick
        )
    }
}

private fun onRetryClick() {
}
