/*
 * Renders a titled popup card on a shaped Surface and adds a Canvas helper for a glowing rounded
 * outline. The popup stacks the title, the message and an action label in a Column. Tapping the
 * label only calls onNext, so the caller decides what happens next. drawNeonStroke is separate
 * from the popup and draws in whatever ContentDrawScope it is called from.
 */
package com.calveto.android.presentation.audio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.calveto.ui_components.popupShape
import com.calveto.ui_components.ui.noRippleClickable
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

@Composable
fun NewAudioPlayerPopup(
    modifier: Modifier,
    backgroundColor: Color,
    contentColor: Color,
    title: String,
    message: String,
    onNext: () -> Unit,
) {
        val shape = MaterialTheme.shapes.popupShape()
        Surface(
            modifier = modifier,
            shape = shape,
            color = backgroundColor,
            contentColor = contentColor
        ) {
            // The two padding calls add up to 20dp at the top and 16dp on the other sides.
            // spacedBy puts 16dp between the three texts.
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .padding(top = 4.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    style = createTextStyle(JcFontSize.L, FontWeight.Bold),
                    textAlign = TextAlign.Start,
                )
                Text(
                    text = message,
                    style = createTextStyle(JcFontSize.M, FontWeight.Normal, textAlign = TextAlign.Start)
                )
                Text(
                    text = if (title == "Expand Chapter List") "OK" else "Next",
                    modifier = Modifier
                        .align(Alignment.End)
                        .noRippleClickable {
                            onNext.invoke()
                        },
                    style = createTextStyle(JcFontSize.M, FontWeight.Bold),
                    textAlign = TextAlign.Center,
                )
            }
        }
}


// Draws a rounded-rect outline whose glow comes from the paint's shadow layer.
fun ContentDrawScope.drawNeonStroke(
    radius: Dp,
    color: Color,
) {
    drawContext.canvas
    val paint = Paint()
    paint.style = PaintingStyle.Stroke
    paint.strokeWidth = 21f
    // frameworkPaint is the platform Paint behind paint, so the color and shadow set below apply
    // to the paint passed to drawRoundRect.
    val frameworkPaint = paint.asFrameworkPaint()

    drawIntoCanvas {
        frameworkPaint.apply {
            // Alpha 0 hides the stroke itself, leaving only the shadow, which uses the full color.
            this.color = color.copy(alpha = 0f).toArgb()
            // The blur radius equals the corner radius in pixels. Zero offsets keep the glow
            // centered on the stroke.
            setShadowLayer(radius.toPx(), 0f, 0f, color.toArgb())
        }
        // The rectangle spans the whole draw size from the origin, so half of the stroke lies
        // outside the bounds.
        it.drawRoundRect(
            0f,
            0f,
            size.width,
            size.height,
            radius.toPx(),
            radius.toPx(),
            paint
        )
    }
}
