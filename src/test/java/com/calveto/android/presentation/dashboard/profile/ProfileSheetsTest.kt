/*
 * Renders the profile's change-password and single-field update bottom sheets under Robolectric
 * and records every value each sheet passes to onConfirm. Each test fills the sheet's text fields,
 * presses the save button found by its label, and then checks what happened. A rejected attempt
 * shows up as the error text the sheet displays, or as a value missing from the recorded list.
 */
package com.calveto.android.presentation.dashboard.profile

import android.app.Application
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.calveto.android.googleplay.R
import com.calveto.ui_components.ui.theme.appTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The checks the profile's change-password and update sheets make before a change is sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileSheetsTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Resolves labels and messages from the same string resources the sheets use, so the lookups
     * follow any change to the wording.
     */
    private fun text(id: Int) = ApplicationProvider.getApplicationContext<Application>().getString(id)

    @Test
    fun aNewPasswordIsSentOnlyWhenItMeetsTheRuleAndIsConfirmed() {
        // Every value the sheet confirms is appended here. The final assertion compares the whole
        // list, so a value sent by an attempt that should have been rejected fails the test.
        val sent = mutableListOf<String>()
        compose.setContent {
            appTheme(darkTheme = false) {
                // The sheet is shown with strict = false. The first attempt below shows that this
                // setting still rejects a six-character password.
                ChangePassBottomSheet(buttonColor = Color.Blue, strict = false, onClosedClicked = {}, onConfirm = { sent += it })
            }
        }
        // These are all nodes that accept text, in composition order. Index 0 is used as the new
        // password and index 1 as its confirmation.
        val fields = compose.onAllNodes(hasSetTextAction())
        // The save button is matched by the uppercased save string, so this lookup depends on the
        // sheet rendering its label in upper case.
        val save = compose.onNodeWithText(text(R.string.text_save).uppercase())

        // A patron who is not a standard user needs the strong rule.
        fields[0].performTextInput("short1")
        // Both fields hold the same text, so the message that follows must come from the password
        // rule and not from the confirmation check.
        fields[1].performTextInput("short1")
        save.performClick()
        compose.onNodeWithText(text(R.string.password_requirements)).assertExists()

        // Text replacement is used here because performTextInput would append to the text entered
        // before.
        fields[0].performTextReplacement("Str0ng#Secret")
        // The confirmation differs only in its last character, so this attempt passes the rule but
        // must fail the match.
        fields[1].performTextReplacement("Str0ng#Secres")
        save.performClick()
        compose.onNodeWithText(text(R.string.password_not_correct)).assertExists()

        fields[1].performTextReplacement("Str0ng#Secret")
        save.performClick()
        // The list holds exactly one value: the two rejected attempts sent nothing.
        assertEquals(listOf("Str0ng#Secret"), sent)
    }

    @Test
    fun anEmailIsSentOnlyWhenItIsAnAddress() {
        // Collects each value the update sheet confirms, in order.
        val sent = mutableListOf<String>()
        compose.setContent {
            appTheme(darkTheme = false) {
                UpdateProfileBottomSheet(
                    backgroundColor = Color.Blue, value = "alice@example.org", titleRes = R.string.text_email,
                    subtitleRes = R.string.text_email, isEmail = true, onConfirm = { sent += it }, onClosedClicked = {},
                )
            }
        }
        val save = compose.onNodeWithText(text(R.string.text_save).uppercase())
        // This value has no @, so pressing save must not send it.
        compose.onNode(hasSetTextAction()).performTextReplacement("alice.example.org")
        save.performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("alice@library.example")
        save.performClick()
        // The list holds only the valid address, so the rejected value never reached onConfirm.
        assertEquals(listOf("alice@library.example"), sent)
    }
}
