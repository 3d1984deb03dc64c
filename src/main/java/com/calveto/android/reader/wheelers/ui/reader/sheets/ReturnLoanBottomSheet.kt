/*
 * Shows a bottom sheet that asks the user to confirm returning a loaned book early, with a title,
 * a description naming the book and a return button. The button reads connectivity when tapped: if
 * the network is available it calls onConfirm, otherwise it sets a remembered flag that shows an
 * offline dialog until that dialog is dismissed.
 */
package com.calveto.android.reader.wheelers.ui.reader.sheets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.calveto.android.ext.connectivityState
import com.calveto.android.ext.isAvailable
import com.calveto.android.googleplay.R
import com.calveto.android.presentation.audio.DialogOffline
import com.calveto.android.reader.wheelers.util.BookType
import com.calveto.ui_components.ui.jcButton
import com.calveto.ui_components.ui.sectionHeader
import com.calveto.ui_components.ui.sheetMenuSection
import com.calveto.ui_components.ui.SheetSurface
import com.calveto.ui_components.ui.theme.appTheme
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcColors
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

@Composable
fun ReturnLoanBottomSheet(
    modifier: Modifier = Modifier,
    textColor: Color = colorsLocal.current.bottomSheetContentColor,
    bookName: String?,
    type: BookType? = BookType.EBOOK,
    onConfirm: () -> Unit,
    onClosed: () -> Unit
) {

    val currentConnectivityState = connectivityState()
    // Kept across recompositions; set to true by the button when offline and back to false by the
    // dialog's dismiss callback.
    val offlineDialog: MutableState<Boolean> = remember { mutableStateOf(false) }

    if (offlineDialog.value) {
        DialogOffline(
            message = stringResource(R.string.dialog_offline_return_loan_message),
            onDismiss = { offlineDialog.value = false }
        )
    }

    // Has no keys, so the string id is picked once from the first type seen and kept. AUDIO_BOOK
    // gives the audio description; EBOOK or null gives the book description.
    val descriptionLocalizationFormatStringId = remember {
        when (type) {
            BookType.AUDIO_BOOK -> R.string.return_audio_book_description
            else -> R.string.return_book_description
        }
    }

    SheetSurface { sheetMenuSection(modifier.fillMaxWidth()) {

        sectionHeader(stringResource(R.string.return_early_title))

        // A null bookName is replaced by the generic book string as the format argument.
        Text(
            text = stringResource(descriptionLocalizationFormatStringId, bookName ?: stringResource(R.string.book)),
            modifier = Modifier.fillMaxWidth(),
            color = textColor,
            overflow = TextOverflow.Ellipsis,
            style = createTextStyle(JcFontSize.S, FontWeight.Bold)
        )

        jcButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            text = stringResource(R.string.button_return_now).uppercase(),
            contentColor = JcColors.blackColor,
            backgroundColor = JcColors.accentColor,
            onClick = remember(currentConnectivityState, onConfirm) {
                {
                    // The connectivity value is read at click time, so the choice reflects the
                    // state at the moment of the tap.
                    if (currentConnectivityState.value.isAvailable) {
                        onConfirm()
                    } else {
                        offlineDialog.value = true
                    }
                }
            }
        )
    }}
}

/**
 * Passes a null bookName and the default EBOOK type, so the preview shows the fallback name with
 * the book description.
 */
@Preview
@Composable
fun ReturnLoanBottomSheetPreview() {
    appTheme {
        ReturnLoanBottomSheet(
            bookName = null,
            onConfirm = {},
            onClosed = {}
        )
    }
}
