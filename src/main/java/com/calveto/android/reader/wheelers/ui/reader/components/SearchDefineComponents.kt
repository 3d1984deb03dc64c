/*
 * Renders the reader's dictionary and in-book search panels with Jetpack Compose. DefinePageResult
 * turns a DefineResult into a lazy list made of a pronunciation header, definitions grouped by
 * part of speech, related-word chips, an optional translation picker and a Google link. Each user
 * gesture goes out through onAction or a callback, and none of them changes state here.
 * SearchResults lists SearchResult cards, and each card shortens a long snippet around the bold
 * search term with trimTextAroundSubstring before parsing it as HTML. Both paths turn HTML into
 * Compose text through HtmlCompat and Spanned.toAnnotatedString, and the only local mutable state
 * is the expanded flag and selected label inside LanguagesDropdown.
 */
package com.calveto.android.reader.wheelers.ui.reader.components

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
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.calveto.android.googleplay.R
import com.calveto.android.reader.wheelers.data.model.webinterface.DefineResult
import com.calveto.android.reader.wheelers.data.model.webinterface.Definition
import com.calveto.android.reader.wheelers.data.model.webinterface.RelatedWord
import com.calveto.android.reader.wheelers.data.model.webinterface.RelatedWordsResult
import com.calveto.android.reader.wheelers.data.model.webinterface.SearchResult
import com.calveto.android.reader.wheelers.data.model.webinterface.TranslateLanguagesResult
import com.calveto.ui_components.others.Fonts
import com.calveto.ui_components.ui.theme.values.JcColors

/**
 * Shows one of three outcomes: the no-results message, the full definition list, or nothing when
 * the word is empty and loadingState is not EMPTY. Related words are loaded on demand. While
 * languagesResult is null, the list holds an item whose LaunchedEffect sends ShowRelatedWords, so
 * the request goes out only once the lazy list composes that item.
 */
@Composable
fun DefinePageResult(
    modifier: Modifier? = Modifier,
    loadingState: LoadingState,
    result: DefineResult,
    languagesResult: RelatedWordsResult?,
    canPronounce: Boolean = false,
    isPronouncing: Boolean,
    translateComponentResult: TranslateLanguagesResult?,
    translationResult: String,
    onShowGoogleDefine: (String) -> Unit,
    onAction: (SearchDefineAction) -> Unit
) {
    val isDarkTheme = isSystemInDarkTheme()
    // A null modifier falls back to the empty Modifier, so callers may pass null and still get a
    // working list.
    val listModifier = modifier ?: Modifier
    val lazyListState = rememberLazyListState()
    // Keyed on result and loadingState, so a new value of either rebuilds this derivedStateOf.
    val showNoResult by remember(result, loadingState) {
        // True when a non-empty word came back with no definitions, or when loading finished as
        // EMPTY. For example, word "xyz" with zero definitions gives true. An empty word with any
        // state other than EMPTY gives false and drops through to the else branch.
        derivedStateOf {
            ((result.definitions.isEmpty() && result.word.isNotEmpty()) || loadingState == LoadingState.EMPTY)
        }
    }
    // Keyed on result, like showNoResult. groupBy keeps the first-seen order of parts
    // of speech, which fixes the order of the sections.
    val groupedDefinitions by remember(result) {
        // For definitions noun, noun, verb this yields {noun=[2 items], verb=[1 item]}, which
        // renders two sections with noun first and numbering restarting in each.
        derivedStateOf { result.definitions.groupBy { it.partOfSpeech } }
    }
    // Headers, dividers and the translation and Google items use mainTextColor, while definition
    // bodies and related words use secondsTextsColor.
    val mainTextColor = if (isDarkTheme) colorResource(id = R.color.darker_gray) else Color.Black
    val secondsTextsColor = if (isDarkTheme) Color.White else Color.Black


    // showNoResult is checked first, so a non-empty word with an empty definitions list shows the
    // message instead of a list with only a header.
    when {
        showNoResult -> {
            Text(
                text = stringResource(id = R.string.no_results_found),
                color = secondsTextsColor,
                style = TextStyle(
                    color = if (isSystemInDarkTheme()) Color.Gray else Color.LightGray,
                    fontSize = 20.sp
                ),
                fontFamily = Fonts.thirdFontFamily,
                modifier = Modifier.padding(16.dp)
            )
        }

        result.word.isNotEmpty() -> {
            LazyColumn(
                modifier = listModifier,
                state = lazyListState,
                horizontalAlignment = Alignment.Start,
            ) {
                item {
                    // The speaker button is enabled and tinted by the isPronouncing flag, and a
                    // tap only sends PlayPronunciation; playback itself is handled by whoever
                    // receives onAction.
                    DefinePronunciationItem(
                        canPronounce = isPronouncing,
                        phonicsPronunciation = result.pronunciation,
                        translatedWord = result.word,
                        textColor = mainTextColor,
                        onAction = {
                            onAction(SearchDefineAction.PlayPronunciation)
                        },
                    )
                }

                // toList turns the grouped map into (partOfSpeech, definitions) pairs in
                // first-seen order, and each pair is destructured into one section.
                items(groupedDefinitions.toList()) { (partOfSpeech, definitions) ->
                    DefineDefinitionsItem(
                        headerText = partOfSpeech,
                        definitions = definitions,
                        textColor = secondsTextsColor,
                    )
                }

                item {
                    Divider(color = mainTextColor)
                }
                // Three cases follow: null means not loaded yet and triggers a request, a
                // non-empty list renders chip groups, and an empty list renders a blank text item.
                if (languagesResult == null) {
                    item {
                        // Related words are not loaded yet, request them for the current word
                        LaunchedEffect(result.word) {
                            // Keyed on the word, so the request is sent again only when the word
                            // changes while related words are still null.
                            onAction(SearchDefineAction.ShowRelatedWords(result.word))
                        }
                    }
                } else if (languagesResult.relatedWords.isNotEmpty()) {
                    // Each RelatedWord becomes a relationship header plus chips, and tapping a
                    // chip sends Define for that word, which starts a new lookup.
                    items(languagesResult.relatedWords) { item ->
                        DefineRelatedWordsItem(
                            relatedWord = item,
                            textColor = secondsTextsColor,
                            onWordClick = {
                                onAction(SearchDefineAction.Define(it))
                            }
                        )
                    }
                } else {
                    item {
                        Text(
                            text = "",
                            color = secondsTextsColor
                        )
                    }
                }

                // The translation section appears only when translateLanguages is non-null and
                // non-empty. Picking a language sends Translate with the current word and that
                // language's code, and the caller then supplies translationResult.
                translateComponentResult?.translateLanguages?.let { languages ->
                    if (languages.isNotEmpty()) {
                        item {
                            DefineTranslationItem(
                                textColor = mainTextColor,
                                translatedWord = translationResult,
                                translateComponentResult = translateComponentResult,
                                onSelectLanguage = {
                                    onAction(SearchDefineAction.Translate(result.word, it))
                                }
                            )
                        }
                    }
                }
                // The Google item is gated on canPronounce, which defaults to false, so callers
                // must pass true to show it.
                if (canPronounce) {
                    item {
                        DefineGoogleItem(
                            selectedTerm = result.word,
                            textColor = mainTextColor,
                            onShowGoogle = {
                                onShowGoogleDefine.invoke(result.word)
                            }
                        )
                    }
                }
            }
            // Runs on first composition of this branch and again whenever languagesResult becomes
            // a different value, such as null turning into a loaded result. Each run jumps the
            // list back to its first item.
            LaunchedEffect(languagesResult) {
                lazyListState.scrollToItem(0)
            }
        }

        else -> return@DefinePageResult
    }
}

/**
 * Writes a part-of-speech header followed by one numbered line per definition, with numbering
 * starting at 1 for each call. Each definition's text is parsed as HTML in compact mode, and only
 * the styles that toAnnotatedString supports survive.
 */
@Composable
internal fun DefineDefinitionsItem(
    headerText: String,
    definitions: List<Definition>,
    textColor: Color,
) {
    Text(
        text = headerText,
        color = textColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        fontFamily = Fonts.thirdFontFamily,
        modifier = Modifier.padding(top = 12.dp),
    )

    definitions.forEachIndexed { index, definition ->
        val annotatedString = buildAnnotatedString {
            // Add definition number (e.g., "1.")
            append("${index + 1}.")

            // Add a space between the number and the definition text
            append(" ")

            // Parse the definition text (which contains HTML tags) into an AnnotatedString
            val spanned = HtmlCompat.fromHtml(definition.text, HtmlCompat.FROM_HTML_MODE_COMPACT)
            // Appending an AnnotatedString keeps its styles but shifts their offsets by the prefix
            // length. For example, "1. " is 3 characters, so a bold span at 0..5 lands at 3..8,
            // and from "10. " onward the shift becomes 4.
            append(spanned.toAnnotatedString())
        }

        Text(
            text = annotatedString,
            color = textColor,
            fontSize = 15.sp,
            fontFamily = Fonts.thirdFontFamily,
            modifier = Modifier.padding(start = 16.dp, top = 6.dp, bottom = 8.dp),
        )
    }
}

/**
 * Shows a speaker button beside the word and its optional phonetic spelling. canPronounce drives
 * both whether the button accepts taps and its tint, which animates between common_blue and
 * medium_grey rather than switching at once.
 */
@Composable
internal fun DefinePronunciationItem(
    canPronounce: Boolean,
    phonicsPronunciation: String?,
    translatedWord: String,
    textColor: Color,
    onAction: () -> Unit,
) {
    val iconsAnimatedColor by animateColorAsState(
        label = "definePronunciation color animation",
        targetValue = if (canPronounce) colorResource(R.color.common_blue) else colorResource(R.color.medium_grey),
    )
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, end = 24.dp, bottom = 8.dp),
    ) {
        // The Box exists only to draw a 1 dp gray circular border around the icon button.
        Box(
            modifier = Modifier
                .border(
                    width = 1.dp,           // Stroke width
                    color = Color.Gray,
                    shape = CircleShape,
                )
        ) {
            IconButton(
                onClick = onAction,
                enabled = canPronounce,
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.VolumeUp,
                    contentDescription = "Speaker",
                    modifier = Modifier
                        .size(28.dp)
                        .align(Alignment.Center),
                    tint = iconsAnimatedColor,
                )
            }
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = translatedWord,
                color = textColor,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Fonts.secondFontFamily,
            )
            // Only null hides the phonetic line, so an empty string still emits an empty Text.
            if (phonicsPronunciation != null) {
                Text(
                    text = phonicsPronunciation,
                    color = textColor,
                    fontSize = 16.sp,
                    fontStyle = FontStyle.Italic,
                    fontFamily = Fonts.secondFontFamily,
                )
            }
        }
    }
}

/**
 * Builds an uppercase header and a sentence of three styled parts: the results phrase in an accent
 * color, the connector words, and the quoted term in bold. The whole sentence is one click target
 * that calls onShowGoogle with no arguments, so the caller must already know the term.
 */
@Composable
internal fun DefineGoogleItem(
    selectedTerm: String,
    textColor: Color,
    onShowGoogle: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.google).uppercase(),
            color = textColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = Fonts.secondFontFamily,
            modifier = Modifier.padding(start = 2.dp, top = 20.dp, bottom = 8.dp),
        )
        val annotatedString = buildAnnotatedString {
            // isSystemInDarkTheme and colorResource are composable calls; they work here because
            // buildAnnotatedString is inline and runs inside this composable.
            val viewResultsColor = if (isSystemInDarkTheme()) {
                Color.Gray
            } else {
                colorResource(id = R.color.common_blue)
            }
            withStyle(
                style = SpanStyle(color = viewResultsColor)
            )
            {
                append(stringResource(R.string.view_google_results))
            }
            // The connector text is padded with a space on both sides so it does not run into the
            // styled parts before and after it.
            append(" ${stringResource(R.string.for_the_term)} ")
            withStyle(
                style = SpanStyle(fontWeight = FontWeight.Bold)
            ) {
                // The term is wrapped in literal double quotes and bolded, for example "run" shows
                // as "run" in bold.
                append("\"${selectedTerm}\"")
            }
        }
        Text(
            text = annotatedString,
            color = textColor,
            fontSize = 15.sp,
            fontFamily = Fonts.thirdFontFamily,
            modifier = Modifier
                .padding(start = 6.dp, bottom = 24.dp)
                .clickable {
                    onShowGoogle()
                }
        )
    }
}

/**
 * Writes the relationship type as an italic header, then one chip per word inside a FlowRow. Chips
 * wrap onto new lines when they run out of width, and each chip passes its own word string to
 * onWordClick.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterialApi::class)
@Composable
internal fun DefineRelatedWordsItem(
    relatedWord: RelatedWord,
    textColor: Color,
    onWordClick: (String) -> Unit
) {
    Text(
        text = relatedWord.relationshipType,
        color = textColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        fontFamily = Fonts.thirdFontFamily,
        modifier = Modifier.padding(top = 12.dp),
    )
    FlowRow {
        relatedWord.words.forEach { word ->
            val chipColors = ChipDefaults.chipColors(
                backgroundColor = if (isSystemInDarkTheme()) JcColors.borderColor else
                    JcColors.orangeColor
            )
            Chip(
                onClick = {
                    onWordClick.invoke(word)
                },
                modifier = Modifier.padding(
                    start = 2.dp,
                    end = 2.dp
                ),
                colors = chipColors
            ) {
                Text(text = word, color = textColor)
            }
        }
    }
}

/**
 * Shows a header row with a language dropdown and, below it, the translated text supplied by the
 * caller. The dropdown reports a position, which is mapped back to a languageCode from the same
 * translateLanguages list.
 */
@Composable
internal fun DefineTranslationItem(
    textColor: Color,
    translatedWord: String,
    translateComponentResult: TranslateLanguagesResult,
    onSelectLanguage: (String) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(
                top = 30.dp
            )
        ) {
            Text(
                text = stringResource(R.string.translate_to).uppercase(),
                color = textColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Fonts.secondFontFamily,
                modifier = Modifier.padding(start = 2.dp)
            )
            // Display names are built in list order, so index i in the dropdown always refers to
            // translateLanguages[i]. For example, picking the third name sends the third entry's
            // languageCode.
            val items = translateComponentResult.translateLanguages.map { it.displayName }
            LanguagesDropdown(
                languages = items,
                onSelectedLanguage = {
                    onSelectLanguage(translateComponentResult.translateLanguages[it].languageCode)
                }
            )
        }
        Text(
            text = translatedWord,
            color = textColor,
            fontSize = 18.sp,
            fontFamily = Fonts.thirdFontFamily,
            modifier = Modifier.padding(top = 8.dp, bottom = 16.dp),
        )
    }
}

/**
 * Keeps its own expanded flag and selected label, shows the label in a read-only field, and
 * reports picks by list index. When onSelectedLanguage is null, a pick only updates the label and
 * closes the menu.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LanguagesDropdown(
    languages: List<String>,
    onSelectedLanguage: ((Int) -> Unit)? = { },
) {
    // remember has no key, so the state survives recomposition but is not reset when the languages
    // list changes. A label picked earlier stays visible even if it is no longer in the list.
    var isExpanded by remember { mutableStateOf(false) }
    var selectedLanguage by remember { mutableStateOf<String?>(null ) }

    // Each expand-change request flips the flag, so tapping the field opens a closed menu and
    // closes an open one.
    ExposedDropdownMenuBox(
        expanded = isExpanded,
        onExpandedChange = {
            isExpanded = !isExpanded
        }
    ) {
        // A read-only field with a no-op onValueChange, so the only way to change its text is a
        // menu pick. It stays empty until the first pick.
        BasicTextField(
            value = selectedLanguage ?: "",
            onValueChange = { },
            readOnly = true,
            textStyle = TextStyle(
                fontSize = 16.sp,
                fontFamily = Fonts.thirdFontFamily
            ),
            singleLine = true,
            decorationBox = { innerTextField ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    innerTextField()
                    // The trailing arrow is drawn only until a language is picked. It is always
                    // drawn in its collapsed form because expanded is passed as false.
                    if (selectedLanguage == null) {
                        ExposedDropdownMenuDefaults.TrailingIcon(expanded = false)
                    }
                }
            },
        )
        // Tapping outside or pressing back calls onDismissRequest, which closes the menu without
        // touching the selection.
        ExposedDropdownMenu(
            expanded = isExpanded,
            onDismissRequest = {
                isExpanded = false
            },
            modifier = Modifier.clip(RoundedCornerShape(8.dp))
        ) {
            // Each item's onClick sets the label, closes the menu, and then passes the item's
            // position to the callback.
            languages.forEachIndexed { index, language ->
                DropdownMenuItem(
                    onClick = {
                        selectedLanguage = language
                        isExpanded = false
                        onSelectedLanguage?.invoke(index)
                    }
                ) {
                    Text(language)
                }
            }
        }
    }
}

@Composable
@Preview
fun PreviewDefinePageResultComposable() {
    val defineResult = DefineResult(
        definitions = listOf(
            Definition(
                partOfSpeech = "noun",
                text = "An <xref>organ</xref> in animals that stores food in the process of <xref>digestion</xref>."
            ),
            Definition(
                partOfSpeech = "noun",
                text = "The <xref>belly</xref>."
            ),
            Definition(
                partOfSpeech = "verb",
                text = "To be able to <xref>tolerate</xref> (something), emotionally, physically, or mentally; to be able to <xref>stand</xref> or <xref>handle</xref> something."
            )
        ),
        word = "lol",
        pronunciation = "/ˈstʌmək/"
    )
}


@Composable
@Preview
fun PreviewSearchResultItem() {
    val searchResult = SearchResult(
        displayedText = "Soon, he had that feeling he used to get&mdash;the feeling that his <b>stomach</b> was in an elevator rapidly descending fifty stories.",
        url = "#!/part-OUa3q5/search-stomach:1",
        title = "Page 11 (Chapter 1)"
    )
    // searchedTerm is empty, so the marker searched for is "<b></b>". The sample text is over 100
    // characters but does not contain that marker, so trimTextAroundSubstring returns it whole and
    // the 3-line limit with ellipsis does the shortening.
    SearchResultItem(
        searchedTerm = "",
        searchResult = searchResult,
        onSearchResultClick = { }
    )
}

/**
 * Shows a bordered card with a snippet of up to three ellipsized lines and an uppercase,
 * underlined title. Only the title is clickable, and tapping it passes the whole SearchResult to
 * onSearchResultClick.
 */
@Composable
fun SearchResultItem(
    searchedTerm: String,
    searchResult: SearchResult,
    onSearchResultClick: (SearchResult) -> Unit
) {
    val shape = RoundedCornerShape(16.dp)
    val border = BorderStroke(1.dp, Color.Gray)
    Card(
        shape = shape,
        modifier = Modifier
            .padding(12.dp)
            .fillMaxWidth(),
        backgroundColor = if (isSystemInDarkTheme()) Color.DarkGray else Color.White,
        border = border,
        elevation = 0.dp,
    ) {
        val displayedTextLength = searchResult.displayedText.length
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The 100-character check counts the raw HTML, including tags and entities such as
            // &mdash;. Trimming centers on the first case-insensitive match of "<b>term</b>", so
            // the highlighted word stays in view inside long snippets.
            val textToAnnotate = if (displayedTextLength > 100) {
                trimTextAroundSubstring(
                    text = searchResult.displayedText,
                    substring = "<b>$searchedTerm</b>",
                    maxLength = 100
                )
            } else {
                searchResult.displayedText
            }
            // LEGACY mode turns the <b> markers into bold StyleSpans, which toAnnotatedString then
            // carries over as bold text.
            val spanned = HtmlCompat.fromHtml(
                textToAnnotate,
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            val content = spanned.toAnnotatedString()
            Text(
                text = content,
                color = if (isSystemInDarkTheme()) Color.White else Color.Black,
                fontSize = dimensionResource(R.dimen.application_text_medium).value.sp,
                fontFamily = Fonts.secondFontFamily,
                letterSpacing = 0.7.sp,
                lineHeight = 28.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                modifier = Modifier.padding(bottom = 8.dp)
            )
            Text(
                text = searchResult.title.uppercase(),
                fontSize = 16.sp,
                fontFamily = Fonts.secondFontFamily,
                color = colorResource(id = R.color.common_blue),
                textDecoration = TextDecoration.Underline,
                modifier = Modifier.clickable {
                    onSearchResultClick(searchResult)
                }
            )
        }
    }
}

@Composable
fun SearchResults(
    searchedTerm: String,
    loadingState: LoadingState,
    searchResults: List<SearchResult>,
    onSearchResultClick: (SearchResult) -> Unit
) {
    // The no-results message shows only when the list is empty and loading finished as EMPTY. In
    // any other state an empty list renders nothing, for example while a search is still running.
    val textColor = if (isSystemInDarkTheme()) Color.White else Color.Black
    when {
        searchResults.isEmpty() && loadingState == LoadingState.EMPTY -> {
            Text(
                text = stringResource(id = R.string.no_results_found),
                color = textColor,
                style = TextStyle(
                    color = if (isSystemInDarkTheme()) Color.Gray else Color.LightGray,
                    fontSize = 20.sp
                ),
                fontFamily = Fonts.secondFontFamily,
                modifier = Modifier.padding(16.dp)
            )
        }

        else -> {
            LazyColumn {
                items(searchResults) { searchResult ->
                    SearchResultItem(
                        searchedTerm = searchedTerm,
                        searchResult = searchResult,
                        onSearchResultClick = onSearchResultClick
                    )
                }
            }
        }
    }
}


/**
 * Copies the plain text first, then reapplies each supported span over the same start and end
 * offsets. Bold, italic and bold-italic StyleSpans, underlines and foreground colors are kept.
 * Every other span type, and StyleSpans with a NORMAL style, is dropped while its text stays.
 */
fun Spanned.toAnnotatedString(): AnnotatedString = buildAnnotatedString {
    append(this@toAnnotatedString.toString())
    // Asking for Any returns every span attached anywhere in the full range, and the when below
    // then filters them by type.
    val spans = this@toAnnotatedString.getSpans(0, this@toAnnotatedString.length, Any::class.java)
    spans.forEach { span ->
        val start = this@toAnnotatedString.getSpanStart(span)
        val end = this@toAnnotatedString.getSpanEnd(span)
        when (span) {
            is StyleSpan -> {
                when (span.style) {
                    Typeface.BOLD -> addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                    Typeface.ITALIC -> addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                    Typeface.BOLD_ITALIC -> addStyle(
                        SpanStyle(
                            fontWeight = FontWeight.Bold,
                            fontStyle = FontStyle.Italic
                        ), start, end
                    )
                }
            }

            is UnderlineSpan -> addStyle(
                SpanStyle(textDecoration = TextDecoration.Underline),
                start,
                end
            )

            is ForegroundColorSpan -> addStyle(
                SpanStyle(color = Color(span.foregroundColor)),
                start,
                end
            )
        }
    }
}


/**
 * Returns the text unchanged when it already fits in maxLength, or when the substring does not
 * appear in it (ignoring case). Otherwise it keeps up to maxLength / 2 characters on each side of
 * the first match and adds "..." on any side that was cut. The result can therefore be longer than
 * maxLength by the substring's length plus the ellipses.
 */
fun trimTextAroundSubstring(text: String, substring: String, maxLength: Int): String {
    if (text.length <= maxLength || !text.contains(substring, ignoreCase = true)) {
        return text
    }

    val halfMaxLength = maxLength / 2
    // The contains check above means this case-insensitive search always finds a match, so
    // startIndex is never -1.
    val startIndex: Int = text.run {
        indexOf(
            string = substring,
            startIndex = 0,
            ignoreCase = true
        )
    }
    // Worked example: a 300-character text, a 15-character substring at index 120 and maxLength
    // 100 give half 50, start 70 and end 185. The result is "..." plus 115 characters plus "...".
    val substringStart = maxOf(startIndex - halfMaxLength, 0)
    val substringEnd = minOf(startIndex + substring.length + halfMaxLength, text.length)

    // A window clamped to 0 or to text.length reached that edge, so no ellipsis is added on that
    // side.
    val prefix = if (substringStart > 0) "..." else ""
    val suffix = if (substringEnd < text.length) "..." else ""

    return prefix + text.substring(substringStart, substringEnd) + suffix
}
