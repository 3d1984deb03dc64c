/*
 * Shows a dimmed three-step overlay that points out the audio player's download, return and expand
 * controls one at a time. NewAudioPlayerOnboarding holds the step index. For that step it draws
 * one icon bubble, backed by a white circle from drawHighlight, and a centred popup with the
 * step's title and text. The popup's next action moves to the following step, and on the last step
 * it calls onDone. The expand bubble is placed from a position the caller supplies, while the
 * other two are pinned to the top end. RateTitleBubble is a separate clickable text bubble.
 */
package com.calveto.android.presentation.audio

import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.OpenInFull
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.calveto.android.googleplay.R
import com.calveto.android.presentation.audio.onboarding.OnboardingStep
import com.calveto.ui_components.components.Bubble
import com.calveto.ui_components.ui.jcIconButton
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

@Composable
fun NewAudioPlayerOnboarding(
    iconColor: Color,
    bubbleColor: Color,
    accentColor: Color,
    expandPosition: State<Offset>,
    onDone: () -> Unit
) {
    // The popup's next action is the only thing that raises this index, and it stops at
    // steps.lastIndex, so the value stays within 0..2.
    var currentStep by remember { mutableIntStateOf(0) }
    // Reading expandPosition.value here subscribes this composable to the caller's State. Keying
    // remember on it rebuilds the IntOffset whenever the position changes. toInt truncates toward
    // zero, so (120.7, 305.2) becomes (120, 305).
    val savedExpandPosition =
        remember(expandPosition.value) {
            mutableStateOf(
                IntOffset(
                    x = expandPosition.value.x.toInt(),
                    y = expandPosition.value.y.toInt()
                )
            )
        }


    // The list order must match the when branches below, because currentStep selects both the
    // highlighted bubble and the popup text.
    val steps = listOf(
        OnboardingStep(
            title = "Download",
            description = "Save your audiobook for offline listening by tapping the download icon."
        ),
        OnboardingStep(
            title = "Return Early",
            description = "Finished listening? Return the audiobook early to allow others to borrow it."
        ),
        OnboardingStep(
            title = "Expand Chapter List",
            description = "Tap the expand icon to view the full chapter list in the audiobook."
        )
    )

    // The 70% black fill covers the whole box. zIndex 4 draws it above siblings with a lower z in
    // the same parent.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .zIndex(4f)
            .background(Color.Black.copy(alpha = 0.7f)),
        contentAlignment = Alignment.TopCenter
    ) {
        // The when has no else branch. This is fine because currentStep never leaves 0..2.
        when (currentStep) {
            // The extra 48dp end padding, one bubble width, moves this bubble left of the spot the
            // return bubble uses at the top end.
            0 -> DownloadIconBubble(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(end = 48.dp)
                    .padding(4.dp)
                    .padding(WindowInsets.navigationBars.asPaddingValues())
                    .zIndex(5f)
                    .drawWithContent {
                        // The circle is drawn before drawContent so it sits behind the icon.
                        // Swapping the two calls would hide the icon under the white fill.
                        drawHighlight(16.dp, Color.White)
                        drawContent()
                    },
                bubbleColor = bubbleColor,
                iconColor = iconColor
            )

            1 -> ReturnLoanIconBubble(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(4.dp)
                    .padding(WindowInsets.navigationBars.asPaddingValues())
                    .zIndex(5f)
                    .drawWithContent {
                        drawHighlight(16.dp, Color.White)
                        drawContent()
                    },
                bubbleColor = bubbleColor,
                iconColor = iconColor
            )

            // TopStart alignment makes the offset count from the overlay's top-left corner. The
            // offset lambda reads the state during placement.
            2 -> ExpandIconBubble(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .zIndex(5f)
                    .offset { savedExpandPosition.value }
                    .drawWithContent {
                        drawHighlight(16.dp, Color.White)
                        drawContent()
                    },
                bubbleColor = bubbleColor,
                iconColor = iconColor
            )
        }
        // This inner full-size box centres the popup even though the outer box aligns its children
        // to TopCenter.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Tapping next moves 0 to 1 and 1 to 2. On step 2 it calls onDone and leaves
            // currentStep at 2.
            NewAudioPlayerPopup(
                modifier = Modifier
                    .zIndex(4f)
                    .width(300.dp),
                backgroundColor = bubbleColor,
                contentColor = iconColor,
                title = steps[currentStep].title,
                message = steps[currentStep].description,
                onNext = {
                    if (currentStep < steps.lastIndex) currentStep += 1 else onDone()
                }
            )
        }
    }
}

@Composable
fun DownloadIconBubble(modifier: Modifier = Modifier, bubbleColor: Color, iconColor: Color) {
    // The size is set to 48dp with aspectRatio 1, which keeps the bubble square. The caller's
    // modifier comes first, so its padding and highlight wrap this 48dp area.
    Bubble(
        color = bubbleColor, modifier = modifier
            .size(48.dp)
            .aspectRatio(1f)
    ) {
        IconButton(onClick = {}) {
            Icon(
                painter = painterResource(R.drawable.ic_audio_player_download),
                contentDescription = "download",
                tint = iconColor
            )
        }
    }
}

@Composable
fun ExpandIconBubble(modifier: Modifier = Modifier, bubbleColor: Color, iconColor: Color) {
    Bubble(
        color = bubbleColor, modifier = modifier
            .size(48.dp)
            .aspectRatio(1f)
    ) {
        // Unlike the other two bubbles, this one draws its icon through jcIconButton with a vector
        // icon instead of a drawable resource.
        jcIconButton(icon = Icons.Rounded.OpenInFull, tint = iconColor, onClick = {})
    }
}

@Composable
fun ReturnLoanIconBubble(modifier: Modifier = Modifier, bubbleColor: Color, iconColor: Color) {
    Bubble(
        color = bubbleColor, modifier = modifier
            .size(48.dp)
            .aspectRatio(1f)
    ) {
        IconButton(onClick = {}) {
            Icon(
                painter = painterResource(R.drawable.ic_reader_menu_return_24dp),
                contentDescription = "download",
                tint = iconColor
            )
        }
    }
}


/**
 * Unlike the onboarding bubbles, the whole bubble is clickable and forwards taps to onClick. The
 * label comes from a string resource with 6dp of horizontal padding.
 */
@Composable
fun RateTitleBubble(modifier: Modifier = Modifier, bubbleColor: Color, textColor: Color, onClick: () -> Unit) {
    Bubble(
        color = bubbleColor, modifier = modifier.clickable(onClick = onClick)
    ) {
        Text(
            text = stringResource(R.string.rate_title_label),
            modifier = Modifier.padding(horizontal = 6.dp),
            style = createTextStyle(
                jcFontSize = JcFontSize.XS,
                fontWeight = FontWeight.Medium,
                color = textColor
            ),
        )
    }
}

/**
 * Fills a circle of [color] centred on the content and reaching [padding] past its edges.
 */
fun DrawScope.drawHighlight(padding: Dp, color: Color) {
    // The radius is half the shorter side plus the padding. For a 48dp bubble with 16dp padding
    // that gives 24 + 16 = 40dp, so the circle is 80dp across. Using minDimension keeps the circle
    // round on content that is not square.
    drawCircle(
        color = color,
        radius = size.minDimension / 2 + padding.toPx(),
        center = Offset(size.width / 2, size.height / 2)
    )
}
