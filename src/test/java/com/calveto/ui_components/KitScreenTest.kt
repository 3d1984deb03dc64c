/*
 * Robolectric Compose tests of the shared UI kit. A small feedback form checks that its error text
 * and button enablement follow one state value, then a three-button alert dialog, the reader
 * slider's drag label and the invalid QR code dialog are each rendered alone and checked for what
 * they show and which callbacks their buttons call.
 */
package com.calveto.ui_components

import android.app.Application
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.calveto.android.presentation.JcQrInvalid
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.JcAlertDialog
import com.calveto.ui_components.ui.TextHeader
import com.calveto.ui_components.ui.TextInput
import com.calveto.ui_components.ui.jcButton
import com.calveto.ui_components.ui.readerSlider
import com.calveto.ui_components.ui.sectionHeader
import com.calveto.ui_components.ui.sheetColumn
import com.calveto.ui_components.ui.theme.appTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KitScreenTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun aScreenOfKitComponentsShowsAndReacts() {
        // Both are Compose state, so writing name from the test recomposes the form.
        var sent by mutableIntStateOf(0)
        var name by mutableStateOf("")
        compose.setContent {
            appTheme(darkTheme = false) {
                AppScaffold(topBar = { TextHeader(text = "Feedback") }) {
                    sheetColumn {
                        // sectionHeader shows its text upper-cased: Your message appears as YOUR
                        // MESSAGE.
                        sectionHeader(text = "Your message")
                        TextInput(
                            value = name,
                            error = if (name.isEmpty()) "Required" else null,
                            isError = name.isEmpty(),
                            onValueChanged = { name = it },
                        )
                        jcButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = "Send",
                            enabled = name.isNotEmpty(),
                            onClick = { sent++ },
                        )
                    }
                }
            }
        }
        compose.onNodeWithText("Feedback").assertExists()
        compose.onNodeWithText("YOUR MESSAGE").assertExists()
        compose.onNodeWithText("Required").assertExists()
        compose.onNodeWithText("Send").assertIsNotEnabled()

        // The write happens outside composition; the next finder waits for Compose to be idle, so
        // it sees the recomposed form.
        name = "Ann"
        compose.onNodeWithText("Required").assertDoesNotExist()
        compose.onNodeWithText("Send").performClick()
        assertEquals(1, sent)
    }

    @Test
    fun eachDialogButtonCallsItsOwnCallbackAndAnEmptyLabelHidesIt() {
        val calls = mutableListOf<String>()
        compose.setContent {
            // dismissText is empty, and the test expects no Cancel button to be drawn.
            JcAlertDialog(
                title = "Delete audiobook?",
                message = "It is removed from this device.",
                confirmText = "Keep",
                dismissText = "",
                neutralText = "Delete",
                onConfirm = { calls += "confirm" },
                onDismiss = { calls += "dismiss" },
                onNeutral = { calls += "neutral" },
            )
        }
        compose.onNodeWithText("Keep").performClick()
        compose.onNodeWithText("Delete").performClick()
        // Calls are recorded in click order: Keep then Delete gives confirm then neutral, and
        // onDismiss is never reached.
        assertEquals(listOf("confirm", "neutral"), calls)
        compose.onNodeWithText("Cancel").assertDoesNotExist()
    }

    @Test
    fun aContinuousReaderSlidersLabelShowsTheThumbsValue() {
        // The value-change callback ignores the drag, so the value stays 3 and the label still
        // reads 3.
        compose.setContent { appTheme(darkTheme = false) { readerSlider(rangeStart = 0f, rangeEnd = 10f, value = 3f) {} } }
        // the label shows while the thumb is dragged
        compose.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo(3f, 0f..10f))).performTouchInput { down(center); moveBy(Offset(100f, 0f)) }
        compose.onNodeWithText("3").assertExists()
    }

    @Test
    fun theInvalidQrCodeDialogsOkCallsOnConfirmClicked() {
        var confirmed = 0
        compose.setContent { JcQrInvalid(onConfirmClicked = { confirmed++ }, onDismissRequest = {}) }
        compose.onNodeWithText("OK").performClick()
        assertEquals(1, confirmed)
    }
}
