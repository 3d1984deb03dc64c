/*
 * Builds a bottom-sheet search form for AcceleratedReader criteria and hands the filled-in
 * criteria back to the caller. ArBottomSheet seeds local Compose state from the optional previous
 * search, and the inputs write every edit back into that state. Pressing find builds a fresh
 * AcceleratedReader from the current values plus the current library's territory code and passes
 * it to onFindClick. ItemInput is the shared labelled "from / to" pair of text fields used for
 * both the book level and point value ranges.
 */
package com.calveto.android.presentation.browse

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.calveto.android.domain.AcceleratedReader
import com.calveto.android.ext.currentHeaderColor
import com.calveto.android.ext.currentLibrary
import com.calveto.android.googleplay.R
import com.calveto.ui_components.ui.DropdownSelect
import com.calveto.ui_components.ui.SheetSurface
import com.calveto.ui_components.ui.TextInput
import com.calveto.ui_components.ui.jcButton
import com.calveto.ui_components.ui.sectionHeader
import com.calveto.ui_components.ui.sheetColumn
import com.calveto.ui_components.ui.sheetMenuSection
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

/**
 * Keeps all form values as local state and reports them only when find is pressed, so editing
 * fields never calls onFindClick.
 */
@Composable
fun ArBottomSheet(
    title: String,
    arSearch: AcceleratedReader?,
    onFindClick: (AcceleratedReader) -> Unit
) {
    val context = LocalContext.current
    // library supplies the territory code sent with the search, and color tints both the dropdown
    // and the find button.
    val library by currentLibrary()
    val color by currentHeaderColor()

    // remember has no key here, so each field is seeded from arSearch only on first composition.
    // Later changes to arSearch don't reset the fields while the sheet stays composed. A null
    // arSearch, or a null field in it, starts the input as an empty string.
    var startPage by remember { mutableStateOf(arSearch?.bookLevelFrom ?: "") }
    var endPage by remember { mutableStateOf(arSearch?.bookLevelTo ?: "") }

    var quizNo by remember { mutableStateOf(arSearch?.quizNo ?: "") }
    var pointMin by remember { mutableStateOf(arSearch?.pointValueFrom ?: "") }
    var pointMax by remember { mutableStateOf(arSearch?.pointValueTo ?: "") }

    // Keeping the same enum array across recompositions gives the dropdown a stable item list.
    val interestLevels = remember { InterestLevel.values() }
    // A null interestLevel in the previous search is turned into an empty string before the
    // lookup, so fromValue always receives a non-null value.
    var interestLevel by remember { mutableStateOf(InterestLevel.fromValue(arSearch?.interestLevel.orEmpty())) }

    SheetSurface {
        sheetColumn(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .imePadding()
                .fillMaxWidth(),
            horizontal = Alignment.CenterHorizontally
        ) {
            sheetMenuSection {
                sectionHeader(title)

                ItemInput(
                    modifier = Modifier.fillMaxWidth(),
                    label = context.getString(R.string.book_level),
                    valueStart = startPage,
                    onChangeStart = { startPage = it },
                    valueEnd = endPage,
                    onChangeEnd = { endPage = it }
                )

                Text(
                    modifier = Modifier.padding(top = 4.dp),
                    text = stringResource(R.string.interest_level).uppercase(),
                    color = colorsLocal.current.bottomSheetContentColor,
                    style = createTextStyle(JcFontSize.XXS, FontWeight.Medium)
                )

                // Shows each level by its value, while the search built on find sends the selected
                // level's query instead.
                DropdownSelect(
                    selectedItem = interestLevel,
                    color = color,
                    items = interestLevels,
                    textColor = colorsLocal.current.bottomSheetContentColor,
                    transform = { it.value },
                    onSelect = { interestLevel = it }
                )

                Text(
                    modifier = Modifier.padding(top = 4.dp),
                    text = stringResource(R.string.quiz_no).uppercase(),
                    color = colorsLocal.current.bottomSheetContentColor,
                    style = createTextStyle(JcFontSize.XXS, FontWeight.Medium)
                )

                // The number keyboard only changes the input method; quizNo stays a String and is
                // sent exactly as typed.
                TextInput(
                    modifier = Modifier.fillMaxWidth(),
                    value = quizNo,
                    onValueChanged = { quizNo = it },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                )

                // Reuses the range layout for point values, with extra top padding to separate it
                // from the quiz field above.
                ItemInput(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                    label = context.getString(R.string.point_value),
                    valueStart = pointMin,
                    onChangeStart = { pointMin = it },
                    valueEnd = pointMax,
                    onChangeEnd = { pointMax = it }
                )

                // Each click builds a new AcceleratedReader from the state at that moment. Fields
                // are passed through as typed with no trimming or range check, so an untouched
                // field is sent as an empty string. arTerritoryCode is null when no current
                // library is available.
                jcButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    text = stringResource(R.string.button_find).uppercase(),
                    backgroundColor = color,
                    onClick = {
                        onFindClick(
                            AcceleratedReader(
                                bookLevelFrom = startPage,
                                bookLevelTo = endPage,
                                interestLevel = interestLevel.query,
                                quizNo = quizNo,
                                pointValueFrom = pointMin,
                                pointValueTo = pointMax,
                                arTerritoryCode = library?.arTerritoryCode
                            )
                        )
                    }
                )
            }
        }
    }
}

/**
 * Stateless: it shows the given strings and forwards each edit to its callback. The caller owns
 * the values and must write them back, or the fields won't change on screen.
 */
@Composable
private fun ItemInput(
    modifier: Modifier = Modifier,
    label: String,
    valueStart: String,
    onChangeStart: (String) -> Unit,
    valueEnd: String,
    onChangeEnd: (String) -> Unit
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = label.uppercase(),
            color = colorsLocal.current.bottomSheetContentColor,
            style = createTextStyle(JcFontSize.XXS, FontWeight.Medium)
        )

        // Each field is a fixed 127dp wide with 14dp gaps on both sides of the separator text. The
        // row therefore does not stretch with the modifier's fillMaxWidth, and the Column centres
        // it instead.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            TextInput(
                modifier = Modifier
                    .width(127.dp)
                    .height(51.dp),
                value = valueStart,
                onValueChanged = onChangeStart
            )
            Text(
                text = stringResource(R.string.title_to),
                color = colorsLocal.current.bottomSheetContentColor,
                style = createTextStyle(JcFontSize.XXS, FontWeight.Medium)
            )
            // The end field asks for a number keyboard, which only changes the input method; its
            // value is still a String passed to onChangeEnd.
            TextInput(
                modifier = Modifier
                    .width(127.dp)
                    .height(51.dp),
                value = valueEnd,
                onValueChanged = onChangeEnd,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )
        }
    }
}
