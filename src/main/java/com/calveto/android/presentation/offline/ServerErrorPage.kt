/*
 * Composable server-error notice that stacks a 160dp image, a title, a message and a retry button.
 * Fixed spacers set the gaps, so the layout has no weighted section. The texts come from string
 * resources, while the button label is a literal.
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

/**
 * Server-error notice laid out as one fixed vertical stack. The caller owns retry behaviour
 * through onRetry.
 */
@Composable
fun ServerErrorPage(onRetry: () -> Unit) {
    // The fixed vertical space is 54 + 40 + 8 + 36 + 54 = 192dp. With the 160dp image that makes
    // 352dp before the two texts and the button are added.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 54.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // size(160.dp) fixes the image box at 160dp square, whatever the drawable's own size.
        Image(
            painter = painterResource(id = R.drawable.ic_server_error),
            contentDescription = "",
            modifier = Modifier.size(160.dp)
        )
        // This 40dp gap between the image and the title is the largest in the stack.
        Spacer(modifier = Modifier.size(40.dp))
        Text(
            text = stringResource(R.string.server_error_title),
            style = createTextStyle(JcFontSize.M, FontWeight.Bold),
        )
        Spacer(modifier = Modifier.size(8.dp))
        // TextAlign.Start aligns wrapped message lines to the left while the block stays centred.
        Text(
            text = stringResource(R.string.server_error_message),
            style = createTextStyle(JcFontSize.XS, FontWeight.Normal),
            textAlign = TextAlign.Start
        )
        // A 36dp spacer separates the message from the button.
        Spacer(modifier = Modifier.size(36.dp))
        // onRetry is passed to the button unchanged, so each tap calls it once.
        jcButton(
            modifier = Modifier.fillMaxHeight(),
            text = "TRY AGAIN",
            onClick = onRetry
        )
    }
}
