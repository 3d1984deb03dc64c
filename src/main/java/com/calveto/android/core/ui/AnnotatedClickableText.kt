package com.calveto.android.core.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.calveto.android.theme.values.JcFontSize
import com.calveto.android.theme.values.createTextStyle

/**
 * [AnnotatedClickableText] creates a clickable text with partial text bold
 *
 * @param text: text to show
 * @param color: text color
 * @param textBold: portion of text to be bold
 * @param clickableText: text to be clickable
 * @param onClickableText: called when pressed on clickable text
 */
@Composable
fun AnnotatedClickableText(
    text: String,
    color: Color,
    textBold: String,
    clickableText: String,
    onClickableText: () -> Unit,
) {
    /**
     * [index] index of part text to be bold or style
     */
    val index = text.lowercase().indexOf(textBold.lowercase())
    val annotateString = buildAnnotatedString {
        withStyle(style = SpanStyle(color = color)) {
            // The trailing space keeps the underlined clickableText from running into the last
            // word of text.
            append("$text ")
        }

        // The match ignores case and only its first occurrence is bolded. When textBold is not
        // found, indexOf gives -1 and no bold is added. An empty textBold matches at 0 and gives
        // an empty range.
        if (index != -1) {
            // The offsets stay valid in the builder because text is appended first, starting at 0.
            // The bold is layered over the colour span already added.
            addStyle(
                style = SpanStyle(
                    fontWeight = FontWeight.Bold,
                ), start = index, end = index + textBold.length
            )
        }

        // The underline marks which part is meant to be tapped.
        withStyle(style = SpanStyle(color = color, textDecoration = TextDecoration.Underline)) {
            append(clickableText)
        }
    }

    ClickableText(
        text = annotateString,
        modifier = Modifier.wrapContentWidth()
            .padding(horizontal = 16.dp),
        style = createTextStyle(JcFontSize.S, FontWeight.Normal),
        overflow = TextOverflow.Clip,
        onClick = {
            onClickableText()
        }
    )
}
