/*
 * Three Compose Material buttons that share the project's look: each wraps a Material button,
 * forwards onClick, uses 20×14 dp padding and an S-size label from createTextStyle, and holds no
 * state of its own. JcButton is filled with 8 dp corners and colors the caller can override.
 * JcOutlineButton is a transparent pill with a 1 dp brandDark border and brandDark content.
 * JcTextButton has no fill and can take a trailing icon.
 */
package com.calveto.android.core.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.calveto.android.theme.values.JcColors
import com.calveto.android.theme.values.JcFontSize
import com.calveto.android.theme.values.createTextStyle

/**
 * 项目通用的无图标按钮
 */
@Composable
fun JcButton(modifier:Modifier, text: String,enabled: Boolean = true,
             contentPadding: PaddingValues=PaddingValues(horizontal = 20.dp, vertical = 14.dp),
             backgroundColor : Color = JcColors.brandDark, contentColor : Color = JcColors.accentRed, onClick: () -> Unit) {
    // buttonColors takes backgroundColor and contentColor by position; when enabled is false,
    // Material's default disabled colors replace both. Modifier has no default here, so callers
    // must always pass one.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled =enabled,
        shape = RoundedCornerShape(8.dp),
        colors         = ButtonDefaults.buttonColors(
            backgroundColor,
            contentColor
        ),
        contentPadding =contentPadding) {
        // FontWeight.Normal and the S size are shared with JcOutlineButton so both buttons render
        // identical label text.
        Text(text =text , style = createTextStyle(JcFontSize.S, FontWeight.Normal))
    }
}

/**
 * 无背景按钮
 */
@Composable
fun JcOutlineButton(text: String, modifier: Modifier = Modifier,enabled: Boolean = true, onClick: () -> Unit) {
    // 无背景 outline
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled =enabled,
        shape = RoundedCornerShape(100.dp),
        border = BorderStroke(1.dp, JcColors.brandDark),
        colors =    ButtonDefaults.outlinedButtonColors(
            Color.Transparent, JcColors.brandDark),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 14.dp),
    ) {
        // Unlike JcButton, padding and colors are fixed, so callers can change only text,
        // modifier, enabled state and click handling.
        Text(text =text , style = createTextStyle(JcFontSize.S, FontWeight.Normal))
    }
}
/**
 * 项目通用的文本按钮，可带尾部图标
 */
@Composable
fun JcTextButton(modifier:Modifier, text: String,
                 contentColor : Color = JcColors.accentRed,
                 trailIcon: @Composable () -> Unit = {},
                 onClick: () -> Unit) {
    // No enabled flag is passed, so this button is always clickable; only the content color is
    // overridden, and the background keeps Material's text-button default.
    TextButton(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.textButtonColors(
            contentColor = contentColor
        ),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 14.dp),
    ) {
        // The label uses FontWeight.SemiBold rather than Normal, so its weight differs from the
        // other two buttons.
        Text(
            text=text,
            style = createTextStyle(JcFontSize.S, FontWeight.SemiBold)
        )
        // Called after Text inside the button's row content, so the icon sits after the label; the
        // default empty lambda adds nothing.
        trailIcon()
    }
}
