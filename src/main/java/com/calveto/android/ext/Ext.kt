/*
 * Shared helpers for Compose UI, navigation, coroutines and formatting, with no state kept between
 * calls. The Compose helpers animate a selection border, collect a flow into state keyed on a
 * value, and scroll a list so a chosen row is shown. flowApiCall and safeCall wrap a suspending
 * query in ResultWrapper, so callers get Loading, Success or Error instead of an exception. The
 * date helpers treat LocalDateTime values as UTC wall time: utcNow makes them, parseLocalDateTime
 * falls back to utcNow, and timeUntil turns them into a Duration through toMillis. The string and
 * number helpers return a default, such as an empty string, null or a fallback color, on bad input
 * rather than throwing.
 */
package com.calveto.android.ext

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.activity.ComponentActivity
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.calveto.android.data.remote.entity.serialized.FormatName
import com.calveto.android.domain.Library
import com.calveto.ui_components.ui.theme.values.JcColors

import java.text.SimpleDateFormat
import java.text.StringCharacterIterator
import java.time.ZoneOffset
import java.util.Locale

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.abs
import kotlin.math.min
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toKotlinLocalDateTime

import timber.log.Timber

fun Modifier.borderOnSelected(selected: Boolean, selectedColor: Color, shape: Shape): Modifier {
    // composed gives each use site its own animation state, so the color fades between transparent
    // and selectedColor when selected changes.
    return composed {
        val color by animateColorAsState(
            targetValue = if (selected) selectedColor else Color.Transparent
        )
        this.border(2.dp, color = color, shape = shape)
    }
}

/**
 * Works like the library collectAsState but also takes key1: produceState cancels the collection
 * and starts it again, from initial, whenever key1 changes.
 */
@Composable
fun <T> Flow<T>.collectAsState(
    initial: T,
    key1: Any?,
    context: CoroutineContext = EmptyCoroutineContext
): State<T> = produceState(initial, key1, context) {
    // With the default context, collection runs in produceState's own coroutine. Any other context
    // is applied with withContext around collect.
    if (context == EmptyCoroutineContext) {
        collect { value = it }
    } else withContext(context) {
        collect { value = it }
    }
}

fun NavGraphBuilder.composableWithArgs(
    route: String,
    arguments: List<NamedNavArgument>,
    content: @Composable (NavBackStackEntry) -> Unit
) {
    // Forwards directly to composable, so content receives the back stack entry holding the parsed
    // arguments.
    composable(route = route, arguments = arguments) { backStack ->
        content(backStack)
    }
}

/**
 * The caller owns lastProcessTime, and nothing here updates it. Because the check runs in a
 * launched coroutine, action runs on the main thread after this function has returned.
 */
fun debounceWebClick(lastProcessTime: Long, action: () -> Unit) {
    CoroutineScope(Dispatchers.Main).launch {
        val currentTimeMillis = System.currentTimeMillis()
        // Prevent click on web event multiple and too fast
        if (currentTimeMillis - lastProcessTime < 100) return@launch
        action()
    }
}

/**
 * Same pattern as debounceWebClick, but with a 300 ms window.
 */
fun debounceApiCall(lastProcessTime: Long, action: () -> Unit) {
    CoroutineScope(Dispatchers.Main).launch {
        val currentTimeMillis = System.currentTimeMillis()
        // Skip the action when called again too soon
        if (currentTimeMillis - lastProcessTime < 300) return@launch
        action()
    }
}

/**
 * Same 300 ms rule as debounceApiCall, used for player controls.
 */
fun debouncePlayerController(lastProcessTime: Long, action: () -> Unit) {
    CoroutineScope(Dispatchers.Main).launch {
        val currentTimeMillis = System.currentTimeMillis()
        // Skip the action when called again too soon
        if (currentTimeMillis - lastProcessTime < 300) return@launch
        action()
    }
}

fun flowApiCall(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    dataQuery: (suspend () -> Any?)
) = flow {
    // Loading is emitted before dataQuery is called, so collectors can show progress first.
    emit(ResultWrapper.Loading)
    emit(ResultWrapper.Success(dataQuery()))
}.catch {
    emit(ResultWrapper.Error(it))
}.onEach {
    Timber.tag("flowApiCall").d(it.toString())
}.flowOn(dispatcher)

suspend inline fun <reified T> safeCall(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    crossinline call: suspend () -> T
): ResultWrapper<T> =
    withContext(dispatcher) {
        // Every Throwable from call is logged and returned as Error, so the caller never sees an
        // exception from this function.
        try {
            val response = call()
            ResultWrapper.Success(response)
        } catch (t: Throwable) {
            Timber.e(t)
            ResultWrapper.Error(t)
        }
    }

fun Color.Companion.fromHex(hexColorCode: String, default: Color = JcColors.primaryColor): Color {
    val normalizedColor = hexColorCode.uppercase().removePrefix("#")
    // Length is counted after the '#' is removed. For 3 or 4 digits, each digit is doubled, so
    // "F0A" becomes "FF00AA". An 8-digit form is read by parseColor with alpha first. Any other
    // length logs a warning and uses default.
    val colorArgb = when (normalizedColor.length) {
        3, 4 -> try { android.graphics.Color.parseColor("#${normalizedColor.map { "$it$it" }.joinToString(separator = "")}") } catch (e: IllegalArgumentException) { default.toArgb() }
        // parseColor throws on non-hex digits; those fall back to the default color.
        6, 8 -> try { android.graphics.Color.parseColor("#${normalizedColor}") } catch (e: IllegalArgumentException) { default.toArgb() }
        else -> {
            Timber.tag("hexToComposeColor").w("Unknown color format: $hexColorCode")
            default.toArgb()
        }
    }
    return Color(colorArgb)
}

fun LocalDateTime.toMillis(): Long {
    // The wall time is read in the system default zone, not in UTC.
    return this.toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds()
}

fun String.splitPairOnDash(): Pair<String, String>? {
    return try {
        // Only the first two pieces are kept: "a-b-c" gives ("a","b"), and "abc" gives ("abc","").
        val split = this.split("-")
        val first: String = if (split.isNotEmpty()) split[0] else ""
        val second: String = if (split.size > 1) split[1] else ""
        Pair<String, String>(first, second)
    } catch (e: Exception) {
        null
    }
}

fun Long.formatFileSize(): String {
    // Long.MIN_VALUE has no positive abs, so it is clamped to MAX_VALUE.
    val absSize = if (this == Long.MIN_VALUE) Long.MAX_VALUE else abs(this)
    if (absSize < 1024) {
        // Below 1024 the original signed number is printed, for example "-5 B".
        return "$this B"
    }
    var value = absSize
    val ci = StringCharacterIterator("KMGTPE")
    // Each threshold sits just under a power of 1024; at 40 it is 0xfffcc, which is 1048524.
    // Passing a threshold divides value by 1024 and moves the unit letter on. For 1536 no
    // threshold is passed, giving 1536/1024.0 and "1.5 KB". For 2097152 one is passed, so value
    // becomes 2048 and the result is "2.0 MB".
    for (i in 40 downTo 0 step 10) {
        if (absSize > 0xfffccccccccccccL shr i) {
            value = value shr 10
            ci.next()
        }
    }
    // Restores the sign lost by abs.
    value *= java.lang.Long.signum(this).toLong()
    // String.format uses the default locale, so the decimal separator can be a comma.
    return String.format("%.1f %cB", value / 1024.0, ci.current())
}

fun <T> List<T>.indexOfOrNull(element: T): Int? {
    // indexOf finds the first match, and its -1 for not found becomes null.
    val index = this.indexOf(element)
    return if (index == -1) null else index
}

fun String.initials(): String {
    return try {
        // "ab cd ef" gives "AC". An empty string, or two spaces in a row, makes an empty
        // component. Indexing it throws, so the whole result is "".
        trim()
            .split(" ")
            .map { nameComponent ->
                nameComponent[0]
            }
            .take(2)
            .joinToString(separator = "")
            .uppercase()
    } catch (e: Exception) {
        ""
    }
}

fun String.isValidUrl(): Boolean {
    return startsWith("http://") || startsWith("https://")
}

fun LocalDateTime.Companion.utcNow(): LocalDateTime {
    // Returns the current time as UTC wall time, with no zone attached.
    return java.time.LocalDateTime.now(ZoneOffset.UTC).toKotlinLocalDateTime()
}

fun LocalDateTime.Companion.parseLocalDateTime(string: String): LocalDateTime {
    return try {
        // Expects ISO text. Any parse failure quietly becomes the current UTC time.
        LocalDateTime.parse(string)
    } catch (e: Exception) {
        LocalDateTime.utcNow()
    }
}

suspend fun LazyListState.scrollToSelectedIndex(selectedIndex: Int, size: Int) {
    // The visible range runs from firstVisibleItemIndex through the index of the last visible row.
    val isSelectedItemAlreadyVisibleOnScreen = selectedIndex in firstVisibleItemIndex..(firstVisibleItemIndex + layoutInfo.visibleItemsInfo.size - 1)
    if (!isSelectedItemAlreadyVisibleOnScreen) {
        var itemIndex = selectedIndex
        // When the selected row lies below the screen, the scroll lands so that it appears near
        // the bottom. With row 0 first, 5 rows visible and selectedIndex 8, visibleItemCount is 3,
        // so the list scrolls to item 5. A row above the screen is scrolled to directly.
        if (selectedIndex > firstVisibleItemIndex + layoutInfo.visibleItemsInfo.size - 1) {
            val visibleItemCount = layoutInfo.visibleItemsInfo.size - 2
            val maxIndex = size
            itemIndex = min((selectedIndex - visibleItemCount), maxIndex)
        }
        animateScrollToItem(itemIndex.coerceAtLeast(0))
    }
}

fun createShareIntent(content: String): Intent {
    val sharingIntent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, content)
        type = "text/plain"
    }
    return sharingIntent
}

fun String.highlightKeyword(keyword: String, otherText: String?): AnnotatedString {
    val lowercaseText = this.lowercase()
    val lowercaseKeyword = keyword.lowercase()
    // Only the first case-insensitive match is bolded, and the span length comes from keyword.
    val startIndex = lowercaseText.indexOf(lowercaseKeyword)
    val builder = AnnotatedString.Builder()
    builder.append(this)
    if (startIndex != -1) {
        builder.addStyle(
            SpanStyle(fontWeight = FontWeight.Bold), startIndex, startIndex + keyword.length
        )
    }

    // When a format is found, its title is appended after two spaces. The style covers the last
    // title.length characters, which is exactly the appended title.
    FormatName.find(otherText)?.let {
        builder.append("  ${it.title}")
        builder.addStyle(
            SpanStyle(color = JcColors.infoColor, fontWeight = FontWeight.SemiBold),
            start = builder.length - it.title.length,
            end = builder.length
        )
    }

    return builder.toAnnotatedString()
}

fun String.toBearerAuth(): String {
    // The value of an HTTP Authorization header.
    return "Bearer $this"
}

fun String.reformatDate(fromFormat: String = "yyyy-MM-dd'T'HH:mm:ss", toFormat: String = "dd MMM yyyy", fromLocale: Locale = Locale.getDefault(), toLocale: Locale = Locale.getDefault()): String {
    try {
        val toDateFormat = SimpleDateFormat(toFormat, toLocale)
        val fromDateFormat = SimpleDateFormat(fromFormat, fromLocale)
        // A null result from parse is turned into an exception, so it takes the same logged,
        // empty-string path as a parse error.
        val date = fromDateFormat.parse(this) ?: throw IllegalArgumentException("Error date")

        return toDateFormat.format(date)
    } catch (e: Exception) {
        Timber.d("Error format date: $e")
        return ""
    }
}
fun timeUntil(endDate: LocalDateTime): Duration {
    return try {
        // Both times go through toMillis with the same zone, so the zone offset cancels out, and
        // endDate is treated as UTC wall time. The result is negative once endDate has passed.
        val now = LocalDateTime.utcNow().toMillis()
        val end = endDate.toMillis()
        (end - now).milliseconds
    } catch (e: Exception) {
        Duration.INFINITE
    }
}
