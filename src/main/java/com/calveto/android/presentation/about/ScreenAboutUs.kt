/*
 * Shows an about screen: a top bar with a back button and a title, then a scrolling paragraph
 * built as one annotated string in which two underlined phrases act as links. A tap on the
 * paragraph yields a character offset, and a remembered handler looks up which tagged range covers
 * that offset and calls the matching callback. The caller owns navigation through the three
 * callbacks, and the screen keeps no state of its own beyond the scroll position. The screen name
 * "About Us" is passed to GAScreenView.
 */
package com.calveto.android.presentation.about

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.JcTopAppBar
import com.calveto.ui_components.ui.theme.values.JcColors
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle
import com.calveto.android.googleplay.R

@Composable
fun ScreenAboutUs(
    onBackClicked: () -> Unit,
    onTermServiceClicked: () -> Unit,
    onPolicyClicked: () -> Unit,
) {

    // The fixed name "About Us" is what GAScreenView receives for this screen, whatever the
    // displayed title says.
    GAScreenView(
        screenName = "About Us"
    )

    AppScaffold(
        modifier = Modifier
            .fillMaxSize(),
        topBar = {
            JcTopAppBar(
                modifier = Modifier
                    .fillMaxWidth(),
                backgroundColor = Color.Transparent,
                contentColor = MaterialTheme.colors.onPrimary,
                navigationIcon = {
                    IconButton(
                        onClick = onBackClicked
                    ) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Rounded.ArrowBack,
                            contentDescription = ""
                        )
                    }
                },
                text = {
                    Text(
                        text = stringResource(id = R.string.screen_home_ePlatform)
                    )
                }
            )
        },
        safeInsets = WindowInsets(0.dp),
        content = { padding ->

            val description = buildAnnotatedString {
                // Segments tagged "text" are never queried by the click handler, so taps on them
                // do nothing. The tag only keeps every segment wrapped the same way.
                pushStringAnnotation(tag = "text", annotation = "")
                withStyle(style = SpanStyle(color = MaterialTheme.colors.onPrimary)) {
                    append(stringResource(id = R.string.about_us))
                    append(" ")
                }
                // withStyle already closes its own style, so this pop closes the annotation.
                // Without it the annotation would stay open and run to the end of the string, and
                // a later tap could match the wrong tag.
                pop()
                pushStringAnnotation(tag = "text", annotation = "")
                withStyle(style = SpanStyle(color = MaterialTheme.colors.onPrimary)) {
                    append("Please refer to our")
                    append(" ")
                }
                pop()
                // The "terms" tag is the key the click handler searches for, so renaming it here
                // means renaming it in the lookup below as well.
                pushStringAnnotation(tag = "terms", annotation = "")
                withStyle(
                    style = SpanStyle(
                        color = JcColors.primaryColor,
                        textDecoration = TextDecoration.Underline
                    )
                ) {
                    // The annotation covers exactly these 18 characters. If the text before it is
                    // n characters long, taps at offsets n through n+17 match "terms". Offset n+18
                    // is the following space, which is tagged "text".
                    append("Terms & Conditions")
                }
                pop()
                pushStringAnnotation(tag = "text", annotation = "")
                withStyle(style = SpanStyle(color = MaterialTheme.colors.onPrimary)) {
                    append(" ")
                    append("for rights and limitations connected to using our platform and content. Additionally, our")
                    append(" ")
                }
                pop()
                // The "policy" range is another key the handler searches for. It never overlaps
                // the "terms" range because each range is popped before the next push.
                pushStringAnnotation(tag = "policy", annotation = "")
                withStyle(style = SpanStyle(
                    color = JcColors.primaryColor,
                    textDecoration = TextDecoration.Underline
                )) {
                    append("Privacy Policy")
                }
                pop()
                pushStringAnnotation(tag = "text", annotation = "")
                withStyle(style = SpanStyle(color = MaterialTheme.colors.onPrimary)) {
                    append(" ")
                    append("outlines how we secure and safeguard your personal data.")
                }
                pop()
            }

            val onTextLayout = remember<(Int) -> Unit>(description, onPolicyClicked, onTermServiceClicked) {
                // The handler is rebuilt only when the text or either callback changes, so the
                // description it queries matches the one displayed. Using start == end asks for
                // annotations covering that single offset.
                return@remember { offset ->
                    description.getStringAnnotations(
                        tag = "policy",
                        start = offset,
                        end = offset
                    )
                        .firstOrNull()?.let {
                            // Both lookups run on every tap. Since the two tagged ranges are
                            // disjoint, at most one callback fires, and a tap on plain text fires
                            // neither.
                            onPolicyClicked()
                        }

                    description.getStringAnnotations(
                        tag = "terms",
                        start = offset,
                        end = offset
                    )
                        .firstOrNull()?.let {
                            // Same lookup as for the policy link, keyed on "terms". Its order
                            // after the policy check does not matter because the ranges never
                            // share an offset.
                            onTermServiceClicked()
                        }
                }
            }

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 100.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // ClickableText passes the offset of the character under the tap to onClick. The
                // handler above maps that offset to a link, and the underline and primary colour
                // on the link spans are the only visual cue that they can be tapped.
                ClickableText(
                    text = description,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    style = createTextStyle(
                        jcFontSize = JcFontSize.XS,
                        fontWeight = FontWeight.Normal
                    ),
                    onClick = { offset ->
                        onTextLayout(offset)
                    }
                )
            }
        }
    )
}
