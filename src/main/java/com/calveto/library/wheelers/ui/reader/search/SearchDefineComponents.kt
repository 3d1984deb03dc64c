/*
 * Draws the define and search panels of the reader's search screen with Jetpack Compose.
 * DefinePageResult turns a DefineResult into either a no-results message or a lazy list. The list
 * holds a pronunciation header, one block per part of speech, related-word chips, an optional
 * translation row and an optional external define link. Every tap leaves through onAction as a
 * SearchDefineAction. Search hits flow from SearchResults to SearchResultItem cards: each HTML
 * snippet is cut around the bolded term by truncateAroundMatch, parsed by HtmlCompat, then turned
 * into an AnnotatedString by toAnnotatedString.
 */
package com.calveto.library.wheelers.ui.reader.search

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Card
import androidx.compose.material.Chip
import androidx.compose.material.ChipDefaults
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.FontStyle as ComposeFontStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.calveto.library.R
import com.calveto.library.wheelers.data.model.DefineResult
import com.calveto.library.wheelers.data.model.Definition
import com.calveto.library.wheelers.data.model.RelatedWord
import com.calveto.library.wheelers.data.model.RelatedWordsResult
import com.calveto.library.wheelers.data.model.SearchResult
import com.calveto.library.wheelers.data.model.TranslateLanguagesResult
import com.calveto.ui_components.ui.theme.values.JcColors

/**
 * Converts a Spanned (from HTML) to AnnotatedString for Compose.
 */
fun Spanned.toAnnotatedString(): AnnotatedString = buildAnnotatedString {
    // The plain text is appended first so that the Spanned's span offsets map one-to-one onto the
    // builder's indices, since addStyle ranges refer to the whole builder, which is empty before
    // this line.
    append(toString())

    // Asking for Any returns spans of every type; any type not matched in the when below adds no
    // style, so its formatting is dropped from the result.
    val spans = getSpans(0, length, Any::class.java)
    spans.forEach { span ->
        val start = getSpanStart(span)
        val end = getSpanEnd(span)

        // Overlapping spans each add their own SpanStyle and Compose merges them, so a bold span
        // nested inside an italic one renders bold italic.
        when (span) {
            is StyleSpan -> when (span.style) {
                // StyleSpan styles other than these three cases, such as Typeface.NORMAL, match no
                // branch and add nothing.
                Typeface.BOLD -> addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                Typeface.ITALIC -> addStyle(SpanStyle(fontStyle = ComposeFontStyle.Italic), start, end)
                Typeface.BOLD_ITALIC -> addStyle(
                    SpanStyle(
                        fontWeight = FontWeight.Bold,
                        fontStyle = ComposeFontStyle.Italic
                    ), start, end
                )
            }

            is UnderlineSpan -> addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
            is ForegroundColorSpan -> addStyle(SpanStyle(color = Color(span.foregroundColor)), start, end)
        }
    }
}

/**
 * Cuts text to a window around the first case-insensitive match of substring and marks each cut
 * side with "...". Each side of the match keeps up to maxLength / 2 characters, so the result can
 * exceed maxLength. For example, a 300-character text with a 10-character match at 150 and
 * maxLength 100 gives start 100 and end 210: 110 characters plus two ellipses. An empty substring
 * matches at 0, which keeps the first maxLength / 2 characters.
 */
fun truncateAroundMatch(text: String, substring: String, maxLength: Int): String {
    // Text that already fits, or that lacks the substring, is returned untouched with no ellipses.
    if (text.length <= maxLength || !text.contains(substring, ignoreCase = true)) {
        return text
    }
    // This uses the same ignoreCase rule as the contains check above, so index can't be -1 here.
    val index = text.indexOf(substring, ignoreCase = true)
    val halfMax = maxLength / 2
    // Both ends are clamped to the text bounds, and the ellipsis flags below come from that
    // clamping: a match near the start gets no "..." prefix.
    val start = maxOf(index - halfMax, 0)
    val end = minOf(index + substring.length + halfMax, text.length)
    val prefix = if (start > 0) "..." else ""
    val suffix = if (end < text.length) "..." else ""
    return prefix + text.substring(start, end) + suffix
}

/**
 * Emits a part-of-speech heading followed by that group's numbered definitions, with no container
 * of its own, so the caller's layout places them.
 */
@Composable
private fun DefineDefinitionsItem(
    partOfSpeech: String,
    definitions: List<Definition>,
    textColor: Color
) {
    Text(
        text = partOfSpeech,
        modifier = Modifier
            .padding(top = 12.dp),
        color = textColor,
        fontSize = 16.sp,
        fontStyle = FontStyle.Italic,
        fontWeight = FontWeight.SemiBold,
        fontFamily = FontFamily(Font(R.font.text_font))
    )
    // Numbering restarts at 1 for each part of speech because the index is local to this group's
    // list.
    definitions.forEachIndexed { index, definition ->
        val sanitizedText = definition.text
            .replace("<xref>", "")
            .replace("</xref>", "")

        // Only the literal <xref> and </xref> tags are stripped. The text is not parsed as HTML,
        // so any other markup shows as raw characters.
        Text(
            text = "${index + 1}. $sanitizedText",
            modifier = Modifier.padding(16.dp, 6.dp, 0.dp, 8.dp),
            color = textColor,
            fontSize = 15.sp,
            fontFamily = FontFamily(Font(R.font.text_font))
        )
    }
}

/**
 * Draws a section heading and one tappable line that reads the link text, a separator and the
 * quoted word; tapping anywhere on that line calls onClick.
 */
@Composable
private fun DefineGoogleItem(
    word: String,
    textColor: Color,
    onClick: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.define_section_title).uppercase(),
            modifier = Modifier.padding(start = 2.dp, top = 20.dp, bottom = 8.dp),
            color = textColor,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.title_font)),
            fontWeight = FontWeight.Bold
        )
        // buildAnnotatedString and withStyle are inline, so the stringResource, colorResource and
        // isSystemInDarkTheme calls inside them run during composition like any other composable
        // call.
        val defineTextDescription = buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    color = if (isSystemInDarkTheme()) Color.LightGray else colorResource(R.color.accent)
                )
            ) {
                append(stringResource(R.string.define_link_text))
            }
            append(" ${stringResource(R.string.define_link_separator)} ")
            withStyle(
                style = SpanStyle(
                    fontWeight = FontWeight.Bold
                )
            ) {
                append("\"${word}\"")
            }
        }

        Text(
            text = defineTextDescription,
            modifier = Modifier
                .padding(6.dp, 0.dp, 0.dp, 24.dp)
                .clickable {
                    onClick()
                },
            color = textColor,
            fontSize = 15.sp,
            fontFamily = FontFamily(Font(R.font.text_font))
        )
    }
}

/**
 * Picks what the define tab shows from result and loadingState and builds the lazy list. Child
 * callbacks are wrapped into SearchDefineAction values such as Play, RelatedWord, Translate and
 * Google, passed to onAction.
 */
@Composable
fun DefinePageResult(
    modifier: Modifier = Modifier,
    loadingState: LoadingState,
    result: DefineResult,
    relatedWords: RelatedWordsResult?,
    shouldShowGoogleDefine: Boolean = false,
    pronunciationEnabled: Boolean,
    translationLanguages: TranslateLanguagesResult?,
    translationResult: String,
    onAction: (SearchDefineAction) -> Unit,
) {
    // Group definitions by part of speech
    val definitionGroups by remember(result) {
        // remember is keyed on result, so a new DefineResult passed in is regrouped.
        // groupBy keeps the order in which each part of speech first appears.
        derivedStateOf { result.definitions.groupBy { it.partOfSpeech } }
    }

    // This is true when a word was looked up but returned no definitions, or when loading reports
    // EMPTY. With both keys in remember, a new result or state recomputes it. A result with an
    // empty word and a non-EMPTY state fits neither branch of the when below, so nothing is drawn.
    val isResultEmpty by remember(result, loadingState) {
        derivedStateOf {
            (result.definitions.isEmpty() && result.word.isNotEmpty()) || loadingState == LoadingState.EMPTY
        }
    }

    val listScrollState = rememberLazyListState()

    // Headers use a themed resource color in dark mode and black otherwise; body text is white on
    // dark and black on light.
    val contentHeaderColor = if (isSystemInDarkTheme()) {
        colorResource(R.color.dark_header)
    } else {
        Color.Black
    }

    val contentColor = if (isSystemInDarkTheme()) {
        Color.White
    } else {
        Color.Black
    }

    when {
        // The empty check comes first, so a word with no definitions shows the message even if
        // related words or languages were loaded.
        isResultEmpty -> {
            Text(
                text = stringResource(R.string.no_results),
                modifier = Modifier.padding(16.dp),
                color = contentColor,
                fontFamily = FontFamily(Font(R.font.text_font)),
                style = TextStyle(
                    color = if (isSystemInDarkTheme()) Color.LightGray else Color.Gray,
                    fontSize = 20.sp
                )
            )
        }

        result.word.isNotEmpty() -> {
            LazyColumn(
                modifier = modifier,
                state = listScrollState,
                horizontalAlignment = Alignment.Start
            ) {
                // The pronunciation header is always item 0, which is where the scroll reset below
                // returns to.
                item {
                    DefinePronunciationItem(
                        pronunciationEnabled = pronunciationEnabled,
                        pronunciation = result.pronunciation,
                        word = result.word,
                        textColor = contentHeaderColor,
                        onClick = { onAction(SearchDefineAction.Play) }
                    )
                }

                // toList turns the grouped map into (partOfSpeech, definitions) pairs in
                // first-seen order, which the lambda destructures.
                items(definitionGroups.toList()) { (partOfSpeech, definitions) ->
                    DefineDefinitionsItem(partOfSpeech, definitions, contentColor)
                }
                
                item {
                    Text(stringResource(R.string.define_section_title), color = contentHeaderColor)
                }
                
                // The related-words area has three states. Null shows the link text string, an
                // empty list shows the no-results string, and otherwise there is one item per
                // RelatedWord group.
                if (relatedWords == null) {
                    item {
                        Text(stringResource(R.string.define_link_text), color = contentHeaderColor)
                    }
                } else {
                    if (relatedWords.relatedWords.isNotEmpty()) {
                        items(relatedWords.relatedWords) { relatedWord ->
                            DefineRelatedWordsItem(relatedWord, contentColor, onWordClick = {
                                onAction(SearchDefineAction.RelatedWord(it))
                            })
                        }
                    } else {
                        item {
                            Text(stringResource(R.string.no_results), color = contentColor)
                        }
                    }
                }
                // The translation row is added only when the language list is present and
                // non-empty, so a null result or an empty list both omit it.
                translationLanguages?.translateLanguages?.let { languages ->
                    if (languages.isNotEmpty()) {
                        item {
                            DefineTranslationItem(
                                textColor = contentHeaderColor,
                                translationResult = translationResult,
                                translationLanguages = translationLanguages,
                                onTranslate = { onAction(SearchDefineAction.Translate(it)) })
                        }
                    }
                }
                // The external define link is off by default and is shown only when the caller
                // sets shouldShowGoogleDefine.
                if (shouldShowGoogleDefine) {
                    item {
                        DefineGoogleItem(
                            word = result.word,
                            textColor = contentHeaderColor,
                            onClick = { onAction(SearchDefineAction.Google) }
                        )
                    }
                }
            }
            // Keyed on relatedWords, so each new related-words object, and the first entry into
            // this branch, jumps the list back to the header. Leaving the branch for the empty
            // message cancels the effect.
            LaunchedEffect(key1 = relatedWords) {
                listScrollState.scrollToItem(0)
            }
        }
    }
}

/**
 * Shows a speaker button beside the word and, when available, its pronunciation. The button is
 * disabled and greyed when pronunciationEnabled is false.
 */
@Composable
private fun DefinePronunciationItem(
    pronunciationEnabled: Boolean,
    pronunciation: String?,
    word: String,
    textColor: Color,
    onClick: () -> Unit
) {
    // The tint fades between the accent and disabled colors when pronunciationEnabled flips,
    // instead of switching at once.
    val buttonColor by animateColorAsState(
        targetValue = if (pronunciationEnabled) {
            colorResource(R.color.accent)
        } else {
            colorResource(R.color.disabled)
        },
        label = "definePronunciation color animation"
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp, 0.dp, 24.dp, 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The Box only adds a thin circular gray border around the icon button.
        Box(
            modifier = Modifier.border(1.dp, Color.LightGray, CircleShape)
        ) {
            IconButton(
                onClick = onClick,
                enabled = pronunciationEnabled
            ) {
                Icon(
                    imageVector = Icons.Filled.VolumeUp,
                    contentDescription = "Speaker",
                    modifier = Modifier
                        .size(28.dp)
                        .align(Alignment.Center),
                    tint = buttonColor
                )
            }
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = word,
                color = textColor,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.title_font)),
                fontWeight = FontWeight.Bold
            )
            // The pronunciation line is skipped only for null; an empty string still adds an empty
            // Text.
            pronunciation?.let {
                Text(
                    text = it,
                    color = textColor,
                    fontSize = 16.sp,
                    fontStyle = FontStyle.Italic,
                    fontFamily = FontFamily(Font(R.font.title_font))
                )
            }
        }
    }
}

/**
 * Shows a relationship-type heading, then one chip per word, wrapped onto new lines by FlowRow. A
 * tap passes the chip's plain String to onWordClick.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalLayoutApi::class)
@Composable
private fun DefineRelatedWordsItem(
    relatedWord: RelatedWord,
    textColor: Color,
    onWordClick: (String) -> Unit
) {
    Text(
        text = relatedWord.relationshipType,
        modifier = Modifier
            .padding(top = 12.dp),
        color = textColor,
        fontSize = 16.sp,
        fontStyle = FontStyle.Italic,
        fontWeight = FontWeight.SemiBold,
        fontFamily = FontFamily(Font(R.font.text_font))
    )

    FlowRow(
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // Inside this lambda, relatedWord is the String word, which shadows the RelatedWord
        // parameter of the same name.
        relatedWord.words.forEach { relatedWord ->
            Chip(
                onClick = { onWordClick(relatedWord) },
                modifier = Modifier.padding(2.dp, 0.dp, 2.dp, 0.dp),
                colors = ChipDefaults.chipColors(
                    backgroundColor = if (isSystemInDarkTheme()) {
                        JcColors.chipBackgroundDark
                    } else JcColors.chipBackgroundLight
                )
            ) {
                Text(
                    text = relatedWord,
                    color = textColor,
                    fontSize = 13.sp,
                    fontFamily = FontFamily(Font(R.font.text_font))
                )
            }
        }
    }
}

/**
 * Lays out the translation heading next to a language dropdown, with the current translationResult
 * text underneath. The chosen language goes out as its code, not its display name.
 */
@Composable
private fun DefineTranslationItem(
    textColor: Color,
    translationResult: String,
    translationLanguages: TranslateLanguagesResult,
    onTranslate: (language: String) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(top = 30.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = stringResource(R.string.translation_title).uppercase(),
                modifier = Modifier.padding(start = 2.dp),
                color = textColor,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.title_font)),
                fontWeight = FontWeight.Bold
            )

            // The display names are built by map in the same order as translateLanguages, so the
            // index the dropdown reports maps back to the matching languageCode below.
            val languages = translationLanguages.translateLanguages.map {
                it.displayName
            }
            LanguagesDropdown(languages) { index ->
                onTranslate(translationLanguages.translateLanguages[index].languageCode)
            }
        }

        Text(
            text = translationResult,
            modifier = Modifier.padding(top = 8.dp, bottom = 16.dp),
            color = textColor,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.text_font))
        )
    }
}

/**
 * Keeps its own open flag and the label of the last pick. Before any pick the field shows an empty
 * string. Because neither state is keyed on languages, a changed list keeps the old label.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LanguagesDropdown(languages: List<String>, onSelectedLanguage: (Int) -> Unit = {}) {
    // These remember blocks survive recomposition but reset when the dropdown leaves the
    // composition.
    var expanded = remember { mutableStateOf(false) }
    var selectedLanguage = remember { mutableStateOf<String?>(null) }

    // Tapping the box toggles the menu. Choosing an item sets the label, reports that item's
    // index, then closes the menu. Dismissing closes it without a choice.
    ExposedDropdownMenuBox(
        expanded = expanded.value,
        onExpandedChange = { expanded.value = !expanded.value },
    ) {
        // The field is read-only and has no decoration, so it only displays the chosen label;
        // onValueChange ignores edits.
        BasicTextField(
            value = selectedLanguage.value ?: "",
            onValueChange = {},
            readOnly = true,
            singleLine = true,
            textStyle = TextStyle(
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.text_font))
            ),
            decorationBox = { innerTextField -> innerTextField() }
        )
        ExposedDropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
            modifier = Modifier.clip(RoundedCornerShape(8.dp)),
        ) {
            languages.forEachIndexed { index, language ->
                DropdownMenuItem(
                    onClick = {
                        selectedLanguage.value = language
                        onSelectedLanguage.invoke(index)
                        expanded.value = false
                    },
                ) {
                    Text(text = language)
                }
            }
        }
    }
}

/**
 * Builds a sample DefineResult whose definition texts carry <xref> tags of the kind
 * DefineDefinitionsItem strips; two nouns and one verb give two part-of-speech groups.
 */
@Composable
fun PreviewDefinePageResultComposable() {
    DefineResult(
        listOf(
            Definition("noun", "An <xref>organ</xref> in animals that stores food in the process of <xref>digestion</xref>."),
            Definition("noun", "The <xref>belly</xref>."),
            Definition("verb", "To be able to <xref>tolerate</xref> (something), emotionally, physically, or mentally; to be able to <xref>stand</xref> or <xref>handle</xref> something.")
        ),
        "lol",
        "/ˈstʌmək/",
        "Stomach"
    )
}

// ============================================================
// region Search Page Components
// ============================================================

/**
 * Preview of a single search result item.
 */
@Composable
fun PreviewSearchResultItem() {
    // The searched term is empty, so truncation looks for "<b></b>" and doesn't find it. The
    // over-100-character snippet then stays whole and is limited only by maxLines.
    SearchResultItem(
        searchedTerm = "",
        searchResult = SearchResult(
            "Soon, he had that feeling he used to get&mdash;the feeling that his <b>stomach</b> was in an elevator rapidly descending fifty stories.",
            "#!/part-OUa3q5/search-stomach:1",
            "Page 11 (Chapter 1)"
        ),
        onSearchResultClick = {},

    )
}

/**
 * Draws one search hit as a bordered card holding the HTML snippet and a tappable, underlined
 * title.
 */
@Composable
fun SearchResultItem(
    searchedTerm: String,
    searchResult: SearchResult,
    onSearchResultClick: (SearchResult) -> Unit
) {
    val cardShape = RoundedCornerShape(16.dp)
    val border = BorderStroke(1.dp, Color.LightGray)
    Card(
        modifier = Modifier
            .padding(12.dp)
            .fillMaxWidth(),
        shape = cardShape,
        backgroundColor = if (isSystemInDarkTheme()) Color.DarkGray else Color.White,
        border = border,
        elevation = 0.dp
    ) {
        // This holds the raw snippet's length, markup included, and only snippets longer than 100
        // characters are cut.
        val truncatedText = searchResult.displayedText.length
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The needle is the term wrapped in <b> tags, so only a bolded occurrence matches. The
            // cut runs on raw markup, so tags and entities count toward the window size. The
            // parsed HTML then keeps bold and other styling through toAnnotatedString.
            Text(
                text = HtmlCompat.fromHtml(
                    if (truncatedText > 100) truncateAroundMatch(
                        searchResult.displayedText,
                        "<b>$searchedTerm</b>",
                        100
                    ) else searchResult.displayedText,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                ).toAnnotatedString(),
                modifier = Modifier
                    .padding(bottom = 8.dp),
                color = if (isSystemInDarkTheme()) Color.White else Color.Black,
                fontSize = dimensionResource(R.dimen.search_result_text_size).value.sp,
                fontFamily = FontFamily(Font(R.font.title_font)),
                letterSpacing = 0.7.sp,
                lineHeight = 28.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
            // Only the title line is tappable; the card and snippet don't react to taps.
            Text(
                text = searchResult.title.uppercase(),
                modifier = Modifier.clickable(enabled = true) {
                    onSearchResultClick(searchResult)
                },
                color = colorResource(R.color.accent),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.title_font)),
                textDecoration = TextDecoration.Underline
            )
            
        }

    }
}


/**
 * List of search results.
 */
@Composable
fun SearchResults(
    searchedTerm: String,
    loadingState: LoadingState,
    searchResults: List<SearchResult>,
    onSearchResultClick: (SearchResult) -> Unit
) {
    // The text color follows the system theme, white on dark and black on light.
    val textColor = if (isSystemInDarkTheme()) Color.White else Color.Black
    // The no-results text needs both an empty list and an EMPTY state. An empty list in any other
    // state shows an empty LazyColumn.
    if (searchResults.isEmpty() && loadingState == LoadingState.EMPTY) {
        Text(
            text = stringResource(R.string.no_results),
            modifier = Modifier.padding(16.dp),
            color = textColor,
            fontFamily = FontFamily(Font(R.font.text_font)),
            style = TextStyle(
                color = if (isSystemInDarkTheme()) Color.LightGray else Color.Gray,
                fontSize = 20.sp
            )
        )
    } else {
        LazyColumn() {
            // Items have no keys, so the lazy list tracks each card by its position in
            // searchResults.
            items(searchResults) { searchResult ->

                SearchResultItem(searchedTerm, searchResult, onSearchResultClick)
            }
        }
    }
}

// endregion
