package com.calveto.library.wheelers.ui.reader.jc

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.calveto.library.R
import com.calveto.library.wheelers.util.BookType
import com.calveto.ui_components.ui.TextHeader
import com.calveto.ui_components.ui.jcButton
import com.calveto.ui_components.ui.theme.appTheme
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcColors
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.jcTextStyle

/**
 * Shows the return-loan confirmation: a titled header with a close icon, the message naming the
 * book, and a confirm button. Dismissing and confirming are left to the caller through onBackClicked
 * and onReturnClicked.
 */
@Composable
fun ReturnLoanBottomSheet(
    modifier: Modifier = Modifier,
    bookTitle: String? = null,
    type: BookType = BookType.EBOOK,
    onReturnClicked: () -> Unit,
    onBackClicked: () -> Unit,
) {
    // The message resource is picked once and kept for the lifetime of the composition
    val modalYesNoTextRes = remember {
        // remember has no key, so a later change to type on the same composition keeps the
        // first message; AUDIO_BOOK gets the audiobook text and every other type falls back to the
        // ebook text.
        when (type) {
            BookType.AUDIO_BOOK -> R.string.return_loan_audiobook_message
            else -> R.string.return_loan_ebook_message
        }
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TextHeader(
            contentPadding = PaddingValues(horizontal = 0.dp, vertical = 16.dp),
            text = stringResource(id = R.string.return_loan_title),
            actions = arrayOf<@Composable () -> Unit>(
                {
                    // The close icon only calls onBackClicked; it does not confirm the return.
                    Icon(
                        imageVector = Icons.Rounded.Close,
                        contentDescription = Icons.Rounded.Close.name,
                        modifier = Modifier.clickable {
                            onBackClicked()
                        },
                        tint = colorsLocal.current.bottomSheetContentColor
                    )
                }
            ),
            contentColor = colorsLocal.current.bottomSheetContentColor
        )
        // The message resource takes one format argument; a null bookTitle is replaced by the
        // default_book_name string, so the message is never formatted with a missing name.
        Text(
            text = stringResource(
                id = modalYesNoTextRes,
                bookTitle ?: stringResource(id = R.string.default_book_name)
            ),
            modifier = Modifier.fillMaxWidth(),
            style = jcTextStyle(
                size = JcFontSize.S,
                fontWeight = FontWeight.Bold
            ),
            color = colorsLocal.current.bottomSheetContentColor,
            overflow = TextOverflow.Ellipsis
        )
        // The confirm label is upper-cased in code, so the string resource can stay in normal
        // case.
        jcButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            text = stringResource(id = R.string.return_loan_confirm).uppercase(),
            backgroundColor = JcColors.primaryButton,
            onClick = onReturnClicked,
            contentColor = JcColors.onPrimaryButton
        )
    }
}

@Composable
@Preview("ReturnLoanBottomSheet")
fun ReturnLoanBottomSheetPreview() {
    appTheme {
        // With no bookTitle and the default type, the preview shows the ebook message with the
        // default book name.
        ReturnLoanBottomSheet(
            onReturnClicked = {

            },
            onBackClicked = {

            },
        )
    }
}
