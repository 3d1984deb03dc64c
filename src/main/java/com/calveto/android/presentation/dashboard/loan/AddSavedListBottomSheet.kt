/*
 * Bottom sheet that collects a list name and asks MiscViewModel to add a saved list under that
 * name, trimmed. Saving starts from two places, the keyboard Done action and the Save button, and
 * both call addSavedList and pass its Boolean result on to onClosedClicked. The close icon skips
 * the view model and reports false directly. The typed text lives in one remembered MutableState,
 * which the small private helpers read and write.
 */
package com.calveto.android.presentation.dashboard.loan

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.calveto.android.googleplay.R
import com.calveto.android.viewmodel.MiscViewModel
import com.calveto.ui_components.ui.TextHeader
import com.calveto.ui_components.ui.TextInput
import com.calveto.ui_components.ui.jcButton
import com.calveto.ui_components.ui.theme.colorsLocal

@Composable
fun AddSavedListBottomSheet(
    modifier: Modifier = Modifier,
    onClosedClicked: (isAdded: Boolean) -> Unit,
) {
    val viewModel:MiscViewModel = hiltViewModel<MiscViewModel>()
    // The text survives recomposition but starts empty whenever the sheet enters composition, and
    // every read and write goes through getInputText and setInputText.
    val listNameText = remember { mutableStateOf("") }
    Column(
        modifier = modifier
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        TextHeader(
            modifier = Modifier.padding(bottom = 16.dp),
            text = "List name",
            actions = arrayOf({renderCloseIcon(onClosedClicked)})
        )
        val keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done
        )
        // Done runs the same save as the button, but it does not check isButtonEnabled, so a name
        // of only spaces reaches addSavedList as an empty string.
        val keyboardActions: KeyboardActions = KeyboardActions(
            onDone = { viewModel.addSavedList(getInputText(listNameText).trim()) { notifyKeyboardResult(onClosedClicked,it) } },
        )
        TextInput(
            value = getInputText(listNameText),
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            onValueChanged = { onTextChanged(listNameText,it) }
        )
        // This is recomputed from the current text on each recomposition: " a " trims to "a" and
        // enables Save, while "   " trims to "" and disables it.
        val isButtonEnabled = getInputText(listNameText).trim().isNotEmpty()
        jcButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.btn_save),
            enabled = isButtonEnabled,
            contentPadding = PaddingValues(horizontal = 100.dp, vertical = 14.dp),
            onClick = {
                saveList(viewModel, listNameText, onClosedClicked)
            }
        )
    }
}

@Composable
private fun renderCloseIcon(onClosedClicked: (isAdded: Boolean) -> Unit) {
    Icon(
        imageVector = Icons.Rounded.Close,
        contentDescription = "",
        modifier = Modifier
            .clickable {
                // The close icon reports false, meaning nothing was added, and never calls the
                // view model.
                onClosedClicked(false)
            },
        tint = colorsLocal.current.bottomSheetContentColor
    )
}


private fun getInputText(listNameText: MutableState<String>) = listNameText.value
private fun notifyKeyboardResult(onClosedClicked: (isAdded: Boolean) -> Unit, it: Boolean) {
    onClosedClicked(it)
}

private fun saveList(
    viewModel: MiscViewModel,
    listNameText: MutableState<String>,
    onClosedClicked: (isAdded: Boolean) -> Unit
) {
    // The trimmed name is what gets passed, so "Books " goes to addSavedList as "Books", and the
    // Boolean the view model returns is forwarded unchanged to onClosedClicked.
    viewModel.addSavedList(getInputText(listNameText).trim()) { notifySaveResult(onClosedClicked, it) }
}

private fun notifySaveResult(
    onClosedClicked: (isAdded: Boolean) -> Unit,
    it: Boolean
) {
    onClosedClicked(it)
}

private fun setInputText(listNameText: MutableState<String>, value: String) {
    listNameText.value = value
}

private fun onTextChanged(listNameText: MutableState<String>, it: String) {
    setInputText(listNameText, it)
}
