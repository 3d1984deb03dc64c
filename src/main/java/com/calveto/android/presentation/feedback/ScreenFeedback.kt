/*
 * Builds the feedback form screen, where the user picks a topic, picks a smiley rating and types a
 * message, then sends it through MiscViewModel. ScreenFeedback holds all form state (text, topic,
 * rating, send-button flag). It passes values down to child composables, which hold no form state
 * of their own and report edits back through callbacks. On send, it joins text, topic, rating and
 * the optional book name into one plain-text body and calls sendFeedback. On success it clears the
 * text, shows a toast and leaves by the same route as the back arrow. FeedbackTextField drops
 * edits past a length limit and shows a character counter.
 */
package com.calveto.android.presentation.feedback

import android.content.res.Configuration
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.calveto.android.googleplay.R
import com.calveto.android.viewmodel.MiscViewModel
import com.calveto.ui_components.fieldShape
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.JcTopAppBar
import com.calveto.ui_components.ui.roundedBorderClip
import com.calveto.ui_components.ui.jcButton
import com.calveto.ui_components.ui.sectionHeader
import com.calveto.ui_components.ui.sheetColumn
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcColors
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

@Composable
fun ScreenFeedback(
    topic: FeedbackTopic?,
    bookName: String?,
    toPlayerScreen: () -> Unit,
    onBack: () -> Unit
) {
    GAScreenView(screenName = "Feedback")

    val context = LocalContext.current

    val miscViewModel = hiltViewModel<MiscViewModel>()

    // Feedback about the audio player returns to the player screen
    val navigateBack = {
        if (topic == FeedbackTopic.AUDIO_PLAYER) {
            toPlayerScreen()
        } else {
            onBack()
        }
    }
    // Intercepts the system back gesture so it takes the same route as the top-bar arrow; without
    // it, feedback opened from the audio player would fall back to the default back behaviour
    // instead of calling toPlayerScreen.
    BackHandler {
        navigateBack()
    }

    var feedbackText by remember { mutableStateOf("") }
    // Keyed on feedbackText, so this state is rebuilt from isNotBlank every time the text changes:
    // "   " gives false and "a" gives true. A value set by hand, such as disabling during a send,
    // lasts only until the next text change.
    var isSendBtnEnabled by remember(feedbackText) {
        mutableStateOf(feedbackText.isNotBlank())
    }

    // Seeded from the topic parameter on first composition only; with no key, a later change to
    // the parameter does not reset the user's choice.
    var selectedTopic by remember { mutableStateOf(topic) }
    // Starts at 4 and is written into the body as-is if the user never touches the rating bar.
    var rating by remember { mutableIntStateOf(4) }
    AppScaffold(
        topBar = {
            JcTopAppBar(
                modifier = Modifier.fillMaxWidth(),
                text = {
                    Text(text = stringResource(R.string.feedback_title))
                },
                backgroundColor = Color.Transparent,
                contentColor = MaterialTheme.colors.primary,
                navigationIcon = {
                    IconButton(onClick = navigateBack) {
                        Icon(
                            Icons.Filled.ArrowBack,
                            contentDescription = null,
                        )
                    }
                }
            )
        }
    ) {
        // Background comes before verticalScroll so it fills the viewport, while the padding comes
        // after and scrolls with the content.
        sheetColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(colorsLocal.current.bookShelfBackgroundColor)
                .verticalScroll(
                    rememberScrollState()
                )
                .padding(horizontal = 16.dp),
            vertical = Arrangement.spacedBy(16.dp),
            horizontal = Alignment.Start
        ) {
            FeedbackDescriptionText(
                modifier = Modifier
                    .padding(top = 16.dp),
                description = stringResource(R.string.feedback_description_text)
            )

            TopicSelection(
                topic = selectedTopic,
                onTopicSelected = { selectedTopic = it }
            )

            SmileyRating(
                rating = rating
            ) { rating = it }

            // feedbackText only ever receives values that passed the length check inside
            // FeedbackTextField.
            FeedbackTextField(
                text = feedbackText,
                label = stringResource(R.string.share_your_experience).uppercase()
            ) {
                feedbackText = it
            }

            jcButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp)
                    .padding(bottom = 32.dp),
                text = stringResource(R.string.send_feedback_label).uppercase(),
                enabled = isSendBtnEnabled,
                backgroundColor = JcColors.primaryColor,
                contentColor = JcColors.accentColor,
                onClick = {
                    if (selectedTopic == null) {
                        // The missing-topic check returns before the button is disabled, so the
                        // user can pick a topic and press send again without editing the text.
                        Toast.makeText(context,
                            R.string.feedback_topic_not_selected,
                            Toast.LENGTH_SHORT).show()
                        return@jcButton
                    }
                    isSendBtnEnabled = false
                    val content = StringBuilder()
                    content.append(feedbackText)
                    content.append("\n\n")
                    content.append("Topic="+ selectedTopic?.displayName)
                    content.append("\n")
                    content.append("Rating="+ rating)
                    content.append("\n")
                    bookName?.let {
                        // The book line is added only when bookName is non-null and has no
                        // trailing newline; for text "Slow", rating 2 and no book, the body is
                        // "Slow", a blank line, "Topic=" plus the display name, then "Rating=2"
                        // and a final newline.
                        content.append("Book=$it")
                    }
                    miscViewModel.sendFeedback("Send Feedback", content.toString()) { status ->
                        if (status) {
                            // Clearing the text also rebuilds isSendBtnEnabled through its
                            // remember key, and since "" is blank the button stays off; on failure
                            // the text is kept and the button stays disabled until the text is
                            // edited.
                            feedbackText = ""
                        }
                        // Picks the success or failure message from the same status flag that
                        // decides whether to clear and leave.
                        val dialogText =
                            if (status) R.string.feedback_send_success else R.string.feedback_send_failure
                        Toast.makeText(context, context.getString(dialogText), Toast.LENGTH_SHORT).show()
                        if (status) {
                            // Leaving on success goes through navigateBack, so audio-player
                            // feedback returns to the player screen just as the back arrow does.
                            navigateBack()
                        }
                    }
                }
            )

        }
    }
}

@Composable
fun SmileyRating(
    rating: Int,
    onRatingSelected: (Int) -> Unit
) {
    // Passes every SmileyFeedback entry in declaration order; the current rating comes from the
    // caller and each new pick goes straight to the caller's callback without being stored here.
    val smileyFeedbackList = SmileyFeedback.entries.toList()
    SmileyRatingBar(
        data = smileyFeedbackList,
        rating = rating,
        setRating = onRatingSelected,
        modifier = Modifier.fillMaxWidth()
    )
}

@Composable
fun TopicSelection(
    topic: FeedbackTopic?,
    onTopicSelected: (FeedbackTopic) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        sectionHeader(stringResource(R.string.select_topic_or_feature))
        // Offers every FeedbackTopic entry, in declaration order, as a menu item.
        DropdownMenuBox(
            topics = FeedbackTopic.entries,
            selectedTopic = topic,
            onTopicSelected = onTopicSelected
        )
    }
}

@Composable
fun DropdownMenuBox(
    topics: List<FeedbackTopic>,
    selectedTopic: FeedbackTopic?,
    onTopicSelected: (FeedbackTopic) -> Unit
) {
    // Only the open or closed state of the menu lives here. Both the whole row and the arrow
    // button open it, and it closes when dismissed or when an item is picked.
    var expanded by remember { mutableStateOf(false) }

    // Animates between 0 and 180 degrees so the arrow points up while the menu is open and down
    // when it is closed.
    val rotation by animateFloatAsState(
        targetValue = if (expanded) 180f else 0f,
    )

    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .fillMaxWidth()
            .roundedBorderClip()
            .clickable {
                expanded = true
            },
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp)
                .padding(start = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With no topic chosen, the section header text is reused as a placeholder in the
            // secondary colour; once chosen, the topic's display name is shown in the primary
            // colour.
            Text(
                text = selectedTopic?.displayName
                    ?: stringResource(R.string.select_topic_or_feature),
                color = if (selectedTopic == null) colorsLocal.current.secondaryTextColor
                else MaterialTheme.colors.primary
            )

            IconButton(onClick = {
                expanded = true
            }) {
                Icon(
                    imageVector = Icons.Filled.ArrowDropDown,
                    contentDescription = null,
                    modifier = Modifier
                        .rotate(rotation)
                )
            }
        }
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
        ) {
            // Picking an item only reports it upward and closes the menu; the label above changes
            // only when the parent passes the new topic back in as selectedTopic.
            topics.forEach { topic ->
                DropdownMenuItem(
                    onClick = {
                        onTopicSelected(topic)
                        expanded = false
                    }
                ) {
                    Text(text = topic.displayName)
                }
            }
        }
    }
}

@Composable
fun FeedbackDescriptionText(
    modifier: Modifier,
    description: String,
) {
    Text(
        text = description,
        modifier = modifier,
        style = createTextStyle(
            jcFontSize = JcFontSize.S, fontWeight = FontWeight.Normal
        )
    )
}

@Composable
fun FeedbackTextField(
    text: String = "",
    label: String,
    onValueChanged: (String) -> Unit
) {
    // The 999-character cap is used both for rejecting edits and for the counter below.
    val limit: Int = remember { 999 }
    val configuration = LocalConfiguration.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // Recomputed only when the orientation changes, and sets the field height to 120dp in
    // landscape and 240dp in portrait.
    val isLandscape = remember(
        configuration.orientation
    ) {
        configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        sectionHeader(label)
        // An edit that would make the text longer than the limit is dropped whole rather than cut
        // down: a paste taking the length from 990 to 1005 leaves the text unchanged. The Done
        // action only hides the keyboard.
        OutlinedTextField(
            value = text,
            modifier = Modifier
                .fillMaxWidth()
                .height(if (isLandscape) 120.dp else 240.dp),
            onValueChange = {
                if (it.length <= limit) {
                    onValueChanged(it)
                }
            },
            shape = MaterialTheme.shapes.fieldShape(),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            maxLines = 10,
            keyboardActions = KeyboardActions(
                onDone = {
                    keyboardController?.hide()
                },
            )
        )
        // Counts the text as last passed in, so it reads for example "12/999" and can never pass
        // the limit.
        Text(
            text = "${text.length}/${limit}",
            modifier = Modifier.padding(start = 4.dp),
            style = createTextStyle(
                jcFontSize = JcFontSize.XXS, fontWeight = FontWeight.Normal
            )
        )
    }
}
