/*
 * Takes a numeric setup code from the user, looks up the matching library through
 * LibraryViewModel, and on success stores that library as current before handing it to
 * onNavigateToLogin. Three remembered values drive the UI. The entered text enables the button,
 * the invalid flag shows the input error, and the loading flag shows a full-screen overlay. A
 * click sets loading and parses the text, then either starts the lookup, whose two callbacks clear
 * loading and set or clear the error, or flags the code invalid immediately.
 */
package com.calveto.android.presentation.onboard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.calveto.android.domain.Library
import com.calveto.android.googleplay.R
import com.calveto.android.viewmodel.LibraryViewModel
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.FullScreenLoading
import com.calveto.ui_components.ui.JcTopAppBar
import com.calveto.ui_components.ui.TextInput
import com.calveto.ui_components.ui.jcButton
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

@Composable
internal fun ScreenSetupCode(
    onNavigateToLogin: (Library) -> Unit,
    onClosedClicked: () -> Unit,
) {
    // The ViewModel is resolved through Hilt from the current ViewModelStoreOwner, so it outlives
    // recompositions, unlike the remembered values below.
    val model = hiltViewModel<LibraryViewModel>()

    // An empty string keeps the submit button disabled, and the button becomes enabled as soon as
    // any character is typed.
    var codeText by remember { mutableStateOf("") }
    // This flag becomes true only when parsing or the lookup fails. Editing the text or clicking
    // again resets it.
    var isCodeInvalid by remember { mutableStateOf(false) }
    var isLoading by remember { mutableStateOf(false) }

    GAScreenView(screenName = "Setup Code")

    Column(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .fillMaxSize(),
        horizontalAlignment = Alignment.Start
    ) {
        JcTopAppBar(
            modifier = Modifier.fillMaxWidth(),
            backgroundColor = colorsLocal.current.headerBackgroundColor,
            contentColor = MaterialTheme.colors.onBackground,
            text = {
                Text(
                    text = stringResource(id = R.string.screen_setup_code_title),
                    style = createTextStyle(
                        JcFontSize.M,
                        fontWeight = FontWeight.Bold
                    )
                )
            },
            navigationIcon = {
                IconButton(onClick = onClosedClicked) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_backward),
                        tint = MaterialTheme.colors.secondary,
                        contentDescription = ""
                    )
                }
            }
        )
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.screen_setup_code_message),
            style = createTextStyle(
                JcFontSize.S,
                fontWeight = FontWeight.Medium
            )
        )

        Spacer(modifier = Modifier.height(24.dp))

        // The Number keyboard is only a hint and the text is not filtered, so letters or pasted
        // text can still arrive here. That is why the click handler parses again. Every edit also
        // clears any shown error.
        TextInput(
            modifier = Modifier.fillMaxWidth(),
            error = if (isCodeInvalid) stringResource(id = R.string.screen_setup_code_invalid) else null,
            isError = isCodeInvalid,
            value = codeText,
            onValueChanged = {
                codeText = it
                isCodeInvalid = false
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )

        Spacer(modifier = Modifier.height(48.dp))

        // Only emptiness is checked here, so a single character such as "a" enables the button,
        // and the failure shows up only after the click.
        jcButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.screen_setup_code_get_start).uppercase(),
            enabled = codeText.isNotEmpty(),
            onClick = {
                isCodeInvalid = false
                isLoading = true
                // Non-numeric codes are rejected without a lookup
                val code = codeText.toIntOrNull()
                if (code != null) {
                    // On success the library is saved before onNavigateToLogin runs, so it is
                    // already stored as current when navigation starts. On failure the error
                    // message appears under the input and the overlay is removed.
                    model.getLibraryByCode(
                        setupCode = code,
                        onLibraryLoadSuccess = {
                            isCodeInvalid = false
                            isLoading = false
                            model.saveCurrentLibrary(it)
                            onNavigateToLogin(it)
                        },
                        onLibraryLoadFailed = {
                            isCodeInvalid = true
                            isLoading = false
                        }
                    )
                } else {
                    // This branch runs when parsing fails. For example, "12345678901" exceeds
                    // Int.MAX_VALUE (2147483647), so toIntOrNull returns null. Loading is set back
                    // to false within the same click, so the overlay is never shown.
                    isCodeInvalid = true
                    isLoading = false
                }
            }
        )
    }
    // The overlay is emitted after the Column and stays up while a lookup is pending. Each of the
    // lookup's two callbacks removes it.
    if (isLoading) {
        FullScreenLoading()
    }
}
