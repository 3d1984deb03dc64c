/*
 * Builds JavaScript source strings that the app runs inside a web-based reader page, and listener
 * scripts that send page events back to native callback objects. Most outgoing actions use two
 * nested String.format calls: an inner template fills an object literal with the app version and a
 * key/action/value, and the outer TRIGGER_ACTION wraps it in a jQuery `$(document).trigger` call
 * for a named event. Listener constants register handlers with jQuery `.on` and call the page
 * globals Android, AndroidInterface or TextSelectionInterface, so those names must exist on the
 * page for the callbacks to run. Free text goes through escapeJsString before it is put inside
 * quoted slots, while Boolean and number values use the unquoted-value template. The object's only
 * members that are not compile-time constants are the lazily built JSON formatter and the device
 * fields in Source.
 */
package com.calveto.android.reader.wheelers.data.model.webinterface

import android.annotation.SuppressLint
import android.os.Build
import android.util.Log
import com.calveto.android.data.remote.entity.serialized.DtoReaderInfo
import com.calveto.android.reader.EPFAppVersion
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import timber.log.Timber
import java.util.Locale

object JavaScript {

    const val TAG = "JavaScript"

    /**
     * Built on the first getReaderInitAction call. Pretty printing gives multi-line JSON, and that
     * JSON is a valid object literal where it is placed, unquoted, in the readerInfo slot.
     */
    private val prettyJson by lazy {
        Json {
            prettyPrint = true
        }
    }

    /**
     * These fields are read from Build once, when Source is first used. device joins the
     * manufacturer and model with a single space.
     */
    private object Source {
        val device = "${Build.MANUFACTURER} ${Build.MODEL}"
        val os: String = Build.VERSION.RELEASE
    }

    private fun String.escapeJsString(): String {
        // The initial capacity is the input length, and the builder grows whenever an escape adds
        // characters.
        val sb = StringBuilder(length)
        for (c in this) {
            when (c) {
                '\\' -> sb.append("\\\\")
                '\'' -> sb.append("\\'")
                '"' -> sb.append("\\\"")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\u2028' -> sb.append("\\u2028")
                '\u2029' -> sb.append("\\u2029")
                else -> if (c < ' ') sb.append(String.format("\\u%04x", c.code)) else sb.append(c)
            }
        }
        return sb.toString()
    }

    /**
     * 1. Ready Event
     */

    private const val ACTION_READER_INIT_KEY = "epl.app.init"

    /**
     * Has four %s slots, in this order: version, device, access token, and the readerInfo JSON.
     * The last slot is unquoted, so a null readerInfo encodes as the literal null. Keys are
     * unquoted, so this is a JavaScript object literal, not strict JSON.
     */
    private const val ACTION_READER_INIT_DATA = """
    {
        _source: {
            name: 'android',
            version: '%s',
            device: '%s'
        },
        accessToken: '%s',
        useNativeZoom: true,
        useNativeMenu: true,
        readerInfo: %s
    }
"""

    /**
     * This event name is not used by getJuniorReaderInitAction, which returns only the payload.
     */
    const val JUNIOR_READER_TRIGGER = "jr.app.init"

    /**
     * A strict JSON payload with quoted keys. Its four slots are version, device, os and access
     * token.
     */
    private val JUNIOR_READER_DATA = """{
    "_source": {
        "name": "android",
        "version": "%s",
        "device": "%s",
        "os": "%s"
    },
    "accessToken": "%s"
}"""

    /**
     * document.open followed by document.close replaces the current document with an empty one.
     */
    const val CLEAR_PAGE = "javascript:document.open();document.close();"

    // Use this to show all html tags in the webpage.
    const val SHOW_HTML =
        "javascript:window.HTMLOUT.showHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');"

    /**
     * The result has the form `$(document).trigger('epl.app.init', {...});`. The object passed to
     * the trigger is ACTION_READER_INIT_DATA with the version, Source.device, the token and the
     * encoded readerInfo filled in. INITIALIZATION_LISTENER and READER_INIT_LISTENER listen on
     * this same event name.
     */
    fun getReaderInitAction(
        version: String,
        partonToken: String,
        readerInfo: DtoReaderInfo?
    ) = String.format(
        TRIGGER_ACTION,
        ACTION_READER_INIT_KEY,
        String.format(
            ACTION_READER_INIT_DATA,
            version,
            Source.device,
            partonToken,
            prettyJson.encodeToString(DtoReaderInfo.serializer().nullable, readerInfo)
        )
    )

    /**
     * Returns only the filled JUNIOR_READER_DATA text, without the TRIGGER_ACTION wrapper.
     */
    fun getJuniorReaderInitAction(
        version: String,
        partonToken: String
    ) = String.format(
        JUNIOR_READER_DATA,
        version,
        Source.device,
        Source.os,
        partonToken
    )

    /** 2. Toggle Show / Hide Event **/

    const val MENU_NAV_TRIGGER = "epl.web.menu.nav"
    /**
     * This holds the same string as ACTION_TOGGLE_MENU_KEY. Both builders fire epl.web.menu.toggle
     * and differ only in whether the payload carries a key field.
     */
    const val ACTION_TOGGLE_KEY = "epl.web.menu.toggle"

    /**
     * Has three slots: version, key (one of the ACTION_TOGGLE_* values below) and state (show or
     * hide).
     */
    const val ACTION_TOGGLE_DATA = """{
    _source: {
        name: 'android', 
        version: '%s' 
    },
    key: '%s',
    state: '%s'
}"""

    const val ACTION_TOGGLE_SEARCH =
        "search"
    const val ACTION_TOGGLE_CONTEXTMENU =
        "contextmenu"
    const val ACTION_TOGGLE_VOICE =
        "voice"
    const val ACTION_TOGGLE_DYSLEXICALLY =
        "dyslexiasettings"

    /**
     * With ACTION_TOGGLE_SEARCH and EVENT_WEB_TOGGLE_SHOW, the payload carries key: 'search' and
     * state: 'show'. TOGGLE_EVENT_WEB_LISTENER also listens on this event, so once registered it
     * receives these native-sent toggles too.
     */
    fun getToggleAction(version: String, action: String, state: String) = String.format(
        TRIGGER_ACTION,
        ACTION_TOGGLE_KEY,
        String.format(ACTION_TOGGLE_DATA, version, action, state)
    )

    const val ACTION_TOGGLE_MENU_KEY = "epl.web.menu.toggle"

    const val ACTION_TOGGLE_MENU_DATA = """{
    _source: {
        name: 'android', 
        version: '%s' 
    },
    state: '%s'
}"""

    /**
     * Sends the same event as getToggleAction, but with no key field, so a handler reading
     * data.key gets undefined.
     */
    fun getToggleMenuAction(version: String, state: String) = String.format(
        TRIGGER_ACTION,
        ACTION_TOGGLE_MENU_KEY,
        String.format(ACTION_TOGGLE_MENU_DATA, version, state)
    )

    /**
     * The web, app and menu show/hide constants hold equal strings, so comparisons treat them as
     * interchangeable.
     */
    const val EVENT_WEB_TOGGLE_SHOW = "show"
    const val EVENT_WEB_TOGGLE_HIDE = "hide"
    const val EVENT_APP_TOGGLE_SHOW = "show"
    const val EVENT_APP_TOGGLE_HIDE = "hide"

    const val MENU_SHOW = "show"
    const val MENU_HIDE = "hide"

    /** 3. Add / Remove Bookmark Event **/

    const val ADD_BOOKMARK_TOUCH_EVENT_LISTENER = "javascript:(() => {" +
            "const elements=document.getElementsByClassName('icon-bookmark-corner');\n" +
            "if(!elements || elements.length < 2) return console.error(\"Insufficient elements found.\"),null;\n" +
            "let bookmarkElement;\n" +
            "for(let i = 0; i < elements.length; i++) {\n" +
            "  const e = elements[i];\n" +
            "  const rect = e.getBoundingClientRect();\n" +
            "  if(rect.width !== 0 && rect.height !== 0) {\n" +
            "    bookmarkElement = e;\n" +
            "    break;\n" +
            "  }\n" +
            "}\n" +
            "if(!bookmarkElement) return console.error(\"No element with non-zero width and height found.\"),null;\n" +
            "const t = bookmarkElement.getBoundingClientRect();\n" +
            "Android.onBookmarkElementCoordinates(t.left + window.scrollX, t.top + window.scrollY, t.width, t.height, window.innerWidth, window.innerHeight);})()\n"

    /**
     * Fires a createHighlight action under key bookmarks on epl.web.menu.nav. The value joins
     * three parts with a pipe: the content with newlines removed, then the color, then the note,
     * all escaped afterwards. For example, content "a\nb", color yellow and note n give
     * ab|yellow|n. A null content or note appears as the text null.
     */
    fun createBookmark(annotation: Annotation) = String.format(
        TRIGGER_ACTION,
        MENU_NAV_TRIGGER,
        String.format(
            ACTION_STRING_VALUE_DATA,
            EPFAppVersion.version,
            "bookmarks",
            "createHighlight",
            "${annotation.content?.replace("\n", "")}|${annotation.color}|${annotation.note}".escapeJsString()
        )
    )

    /**
     * Like createBookmark, but the first part is the annotation reference and the action is
     * update.
     */
    fun updateBookmark(annotation: Annotation): String {
        val trigger = String.format(
            ACTION_STRING_VALUE_DATA,
            EPFAppVersion.version,
            "bookmarks",
            "update",
            "${annotation.reference}|${annotation.color}|${annotation.note}".escapeJsString()
        )
        // This is logged under the tag CreateBookMark; the return statement builds the same string
        // again from trigger.
        val result = String.format(TRIGGER_ACTION, MENU_NAV_TRIGGER, trigger)
        Log.d("CreateBookMark", "updateBookmark: $result")
        return String.format(TRIGGER_ACTION, MENU_NAV_TRIGGER, trigger)
    }

    /**
     * Uses the quoted template, so the escaped reference reaches the page as a string, and a null
     * reference arrives as 'null'.
     */
    fun deleteBookmark(
        annotation: Annotation
    ) = String.format(
        TRIGGER_ACTION,
        MENU_NAV_TRIGGER,
        String.format(
            ACTION_STRING_VALUE_DATA,
            EPFAppVersion.version,
            "bookmarks",
            "delete",
            "${annotation.reference}".escapeJsString()
        )
    )

    /**
     * Uses the unquoted template, so bookmarkReference is placed in the script as a JavaScript
     * expression. A number such as 42 becomes value: 42, while text must already be valid
     * JavaScript source, for example already quoted.
     */
    fun createRemoveBookmarkScript(
        bookmarkReference: String
    ) = String.format(
        TRIGGER_ACTION,
        MENU_NAV_TRIGGER,
        String.format(
            ACTION_NON_STRING_VALUE_DATA,
            EPFAppVersion.version,
            "bookmarks",
            "delete",
            bookmarkReference
        )
    )

    /** 4. Page Navigation **/

    const val ACTION_PAGE_NAVIGATION =
        """$(document).trigger('${MENU_NAV_TRIGGER}', {
                            _source: {
                                name: 'android',
                                version: '%s'
                            },
                            key: 'contents',
                            action: 'page',
                            value: '%s'                        })"""

    /**
     * Written as a complete trigger call, like ACTION_PAGE_NAVIGATION, instead of through
     * TRIGGER_ACTION, and has no trailing semicolon. MENU_NAV_TRIGGER is inserted at compile time
     * because both are const string templates.
     */
    const val ACTION_PAGE_URL_NAVIGATION =
        """$(document).trigger('${MENU_NAV_TRIGGER}', {
                            _source: {
                                name: 'android',
                                version: '%s'
                            },
                            key: 'contents',
                            action: 'url',
                            value: '%s'                        })"""

    /**
     * The page number goes into the quoted value slot of the contents/page action without
     * escaping.
     */
    fun getPageNavigateToAction(pageNumber: String) =
        getPageNavigationAction(pageNumber)

    /**
     * The URL is escaped because it is free text placed inside single quotes.
     */
    fun getPageNavigateWithUrlAction(url: String) =
        String.format(ACTION_PAGE_URL_NAVIGATION, EPFAppVersion.version, url.escapeJsString())

    /**
     * next and prev share the value slot with page numbers, so the page must tell them apart by
     * value alone.
     */
    fun getPageNavigateToNextAction() =
        getPageNavigationAction("next")

    fun getPageNavigateToPreviousAction() =
        getPageNavigationAction("prev")

    private fun getPageNavigationAction(action: String) =
        String.format(ACTION_PAGE_NAVIGATION, EPFAppVersion.version, action)

    /** 5.  Search Event **/

    const val ACTION_VALUE_RETURN_LOAN = "CONFIG.current.links.return.href"
    /**
     * These ACTION_VALUE_* constants are JavaScript expressions, not literal values, and are meant
     * to be passed to getValue. BROWSE concatenates the portal's self link with 'browse'.
     */
    const val ACTION_VALUE_BROWSE = "CONFIG.portal.links._self.href + 'browse'"
    const val ACTION_VALUE_SHELF = "CONFIG.patron.links.shelf.href"
    const val ACTION_FOCUS_SEARCH_TEXT = """document.getElementById("search-box").focus();"""
    /**
     * The first slot is inside double quotes and becomes a string naming the key. The second is
     * unquoted and is evaluated by the page.
     */
    const val ACTION_GET_VALUE = "Android.getValue(\"%s\", %s);"

    /**
     * For example, getValue(ACTION_VALUE_SHELF) gives
     * `Android.getValue("CONFIG.patron.links.shelf.href", CONFIG.patron.links.shelf.href);`, so
     * the callback receives both the expression text and its value.
     */
    fun getValue(valueKey: String) =
        String.format(ACTION_GET_VALUE, valueKey, valueKey)

    const val ACTION_SEARCH =
        """WB.Content.searchText('%s').then(function (response){ AndroidInterface.onSearchResults(JSON.stringify(response));});"""

    /**
     * The search runs asynchronously: its results arrive later through
     * AndroidInterface.onSearchResults as a JSON string, not as the script's own return value.
     */
    fun getSearchAction(query: String) =
        String.format(ACTION_SEARCH, query.escapeJsString())

    const val CLEAR_MARKERS = """WB.Search.clearMarkers();"""
    /** Context Menu Actions **/

    const val ACTION_GET_RELATED_WORDS =
        """WB.Content.getRelatedWords('%s').then(function (response){ AndroidInterface.onRelatedWordsResults(JSON.stringify(response)); });"""

    /**
     * Follows the same promise pattern as search, answering through onRelatedWordsResults.
     */
    fun getRelatedWordsAction(query: String) =
        String.format(ACTION_GET_RELATED_WORDS, query.escapeJsString())

    const val ACTION_DEFINE =
        """WB.Content.defineText('%s').then(function (response){ AndroidInterface.onDefineResults(JSON.stringify(response));});"""

    /**
     * Answers through onDefineResults once the promise resolves.
     */
    fun getDefineAction(query: String) =
        String.format(ACTION_DEFINE, query.escapeJsString())

    /**
     * Takes no arguments, so it is used as-is, and the language list arrives through
     * onTranslateLanguagesResult.
     */
    const val ACTION_GET_TRANSLATE_LANGUAGES =
        """WB.Content.getTranslatedLanguages().then(function (response){ AndroidInterface.onTranslateLanguagesResult(JSON.stringify(response)); });"""

    /**
     * A bare expression, so evaluating it yields the tags value itself.
     */
    const val GET_TAGS = """WB.ReaderInfo.portal.tags"""

    const val ACTION_GET_TRANSLATION =
        """WB.Content.translateText('%s', '%s').then(function (response){ AndroidInterface.onTranslatedWordResult(JSON.stringify(response)); });"""

    /**
     * Fills the slots in order, text first and then the language, and escapes both because each
     * sits inside single quotes.
     */
    fun getTranslateAction(text: String, language: String) =
        String.format(ACTION_GET_TRANSLATION, text.escapeJsString(), language.escapeJsString())

    /**
     * Fires on every selection change, including a collapse to an empty string. Each run adds a
     * new anonymous listener, so running it twice reports every change twice.
     */
    const val ACTION_SELECTION_LISTENER = """document.addEventListener('selectionchange', function() {
  var selectedText = window.getSelection().toString();
  TextSelectionInterface.onTextSelectionChanged(selectedText);
});"""


    /** Events **/

    const val TRIGGER_ACTION = "$(document).trigger('%s', %s);"

    /**
     * Has four slots: version, key, action, and a value wrapped in single quotes, so the value
     * reaches the page as a string.
     */
    const val ACTION_STRING_VALUE_DATA = """{
    _source: {
        name: 'android',
        version: '%s'
    },
    key: '%s',
    action: '%s',
    value: '%s'
}"""

    /**
     * The value slot is unquoted. Kotlin Boolean, Int and Float values formatted with %s become
     * true, 12 or 1.5, which are valid JavaScript literals.
     */
    const val ACTION_NON_STRING_VALUE_DATA = """{
    _source: {
        name: 'android',
        version: '%s'
    },
    key: '%s',
    action: '%s',
    value: %s
}"""

    /**
     * Carries the same settings/reset/default payload that createResetSettingsScript sends, but
     * written inline without a trailing semicolon.
     */
    const val ACTION_RESET_STYLE =
        """$(document).trigger('epl.web.menu.nav', {
                            _source: {
                                name: 'android',
                                version: '%s'
                            },
                            key: 'settings',
                            action: 'reset',
                            value: 'default'                        })"""

    fun getResetStyleAction() =
        String.format(ACTION_RESET_STYLE, EPFAppVersion.version)

    /** 6. Settings Event **/

    const val ACTION_SETTING_KEY = "epl.web.setting.change"
    /**
     * Has three quoted slots (version, key, value) for the epl.web.setting.change event named by
     * ACTION_SETTING_KEY.
     */
    const val ACTION_SETTING_DATA = """{
    _source: {
        name: 'android',
        version: '%s'
    },
    key: '%s',
    value: '%s'
}"""

    const val ACTION_SETTING_FONT_SIZE = "size"
    const val ACTION_SETTING_THEME = "template"

    /**
     * BRIGHTNESS_UP and BRIGHTNESS_DOWN are step markers rather than numeric levels.
     */
    const val BRIGHTNESS = "brightness"
    const val BRIGHTNESS_UP = "+"
    const val BRIGHTNESS_DOWN = "-"

    const val ORIENTATION = "orientation"
    const val ORIENTATION_AUTO = "auto"
    const val ORIENTATION_PORTRAIT = "portrait"
    const val ORIENTATION_LANDSCAPE = "landscape"

    /** 7. Downloaded Event **/

    const val DOWNLOAD_LISTENER =
        """javascript:$(document).on('epl.web.download.status', function(e, data) {
console.log('onDownloadStatus');
    AndroidInterface.onDownloadStatus(JSON.stringify(data));
});"""

    /** 8. Touch Event **/

    const val TOUCH_EVENT_LISTENER = """javascript:
$(document).on('epl.web.content.touch', function(e, data) {
	console.log('epl.web.touch action : ' + data._source + '  ' + data.action);
const action = data.action;
    if (action === 'prev' || action === 'next' || action === 'menu' || action === 'search' || action === 'define' || action == 'highlight' || action == 'pagechanged' || action == 'clicknote') {
        Android.touch(data.action, data.touch, data.value);
    }
});"""

    /**
     * Matches the global name that most listener scripts here call back on.
     */
    const val ANDROID_INTERFACE = "AndroidInterface"
    /**
     * jQuery binds directly to #content and #viewerContainer as they exist when this runs, so
     * elements added later get no touchend handler.
     */
    const val READER_CLICK_LISTENER = """javascript:$('#content, #viewerContainer').on('touchend', function() {
	AndroidInterface.onTouch();
});"""

    /**
     * Evaluates to the book's immersive-reader flag from the reader info.
     */
    const val IMMERSIVE_READER_STATE = "WB.ReaderInfo.book.immersiveReader;"

    /**
     * style.zoom reads only the inline style, so it returns an empty string until a zoom has been
     * set.
     */
    const val GET_CONTENT_ZOOM = """document.getElementById("viewerContainer").style.zoom;"""

    /**
     * The slot is unquoted and expects a number; for example, 1.5 gives style.zoom = 1.5.
     */
    const val SET_CONTENT_ZOOM =
        """document.getElementById("viewerContainer").style.zoom = %s;"""

    const val DEFINE_PRONUNCIATION_AUDIO = "WB.Define.playAudio()"

    /**
     * Forwards only data.state from epl.app.menu.toggle events to Android.toggle.
     */
    const val TOGGLE_EVENT_APP_LISTENER = """javascript:$(document).on('epl.app.menu.toggle', function(e, data) {
	Android.toggle(data.state); 
});"""

    const val RETURN_LOAN = "WB.Content.returnLoan();"

    /**
     * Passes both the state and the key. getToggleMenuAction payloads have no key, so data.key is
     * undefined for them.
     */
    const val TOGGLE_EVENT_WEB_LISTENER = """javascript:$(document).on('epl.web.menu.toggle', function(e, data) {
	Android.webToggle(data.state, data.key); 
});"""

    /**
     * This body is the same as READER_INIT_LISTENER. Each run adds another jQuery handler, so
     * registering both makes every epl.app.init call onInitializationEvent twice.
     */
    const val INITIALIZATION_LISTENER = """javascript:$(document).on('epl.app.init', function(e, data) {
    AndroidInterface.onInitializationEvent(JSON.stringify(data));
});"""

    /**
     * Other epl.web.media actions are ignored.
     */
    const val AUDIO_ENDED_LISTENER = """javascript:$(document).on('epl.web.media', function(e, data) {
    if (data.action === 'ended') {
        Android.onAudioPlaybackEnded();    }
});"""

    /**
     * Acts only on theme changes sent by the web side. It reads data.theme.content.style, so a
     * payload without that path throws a TypeError inside the handler.
     */
    const val TOGGLE_SETTING_THEME_CHANGED = """javascript:$(document).on('epl.web.setting.change', function(e, data) {
    if (data._source.name === 'web' && data.key === 'theme') {
       Android.settingChanged(data.key, data.theme.content.style);
    }
});"""

    /**
     * Listens on the app-side event name but filters for a web source.
     */
    const val TOGGLE_SETTING_CHANGED = """javascript:$(document).on('epl.app.setting.change', function(e, data) {
    if (data._source.name === 'web') {
       Android.settingChanged(data.key, data.value);
    }
});"""

    /**
     * Logs every epl.web.menu.nav payload, including the ones sent by the builders in this object.
     */
    const val NAVIGATION_EVENT_LISTENER =
        """javascript:$(document).on('epl.web.menu.nav', function(e, data) {
console.log(JSON.stringify(data));
});"""

    const val SET_LIGHT_MODE = "EPL.Content.SetDarkMode(false)"

    const val SET_DARK_MODE = "EPL.Content.SetDarkMode(true)"

    const val READER_INIT_LISTENER = """javascript:$(document).on('epl.app.init', function(e, data) {
	AndroidInterface.onInitializationEvent(JSON.stringify(data)); 
});"""


    /**
     * Download status codes kept as strings: VALIDATING is 0, and DOWNLOADING through
     * DOWNLOAD_CHECKED are 1 to 3.
     */
    const val DOWNLOADING = "1"
    const val DOWNLOADED = "2"
    const val DOWNLOAD_CHECKED = "3"
    const val VALIDATING = "0"

    const val HAS_PUBLISHER_STYLES = "WB.Content.hasPublisherStyles"

    const val GET_SAVED_BOOKS_NAME = "EPL.Saved.GetPageName()"

    /**
     * Forwards download status like DOWNLOAD_LISTENER but without the console log. Registering
     * both forwards each status twice.
     */
    const val TOGGLE_EVENT_DOWNLOAD_LISTENER = """
    javascript:$(document).on('epl.web.download.status', function(e, data) {
        AndroidInterface.onDownloadStatus(JSON.stringify(data));
    });"""

    /**
     * A fragment with no function wrapper that is spliced into GET_CURRENT_STATE_INFO and
     * REFRESH_CURRENT_STATE_INFO at compile time. The key formartId is sent exactly as spelled, so
     * the receiving side must use the same name.
     */
    private const val CURRENT_STATE_SCRIPT = """    const stateInfo = {
        currentPage: WB.Content.currentPageNo,
        bookTitle: WB.ReaderInfo.book.title,
        totalPages: WB.Content.totalPages,
        isImmersiveReaderEnabled: WB.ReaderInfo.book.immersiveReader,
        formartId: WB.ReaderInfo.book.formatId,
        language: WB.ReaderInfo.book.language,
        productId: WB.ReaderInfo.book.productId,
        isPrePaginated: WB.ReaderInfo.prePaginated,
        isPreview: WB.ReaderInfo.preview,
        contextMenuLinks: WB.ReaderInfo.book.links
    };
    AndroidInterface.onCurrentStateInfo(JSON.stringify(stateInfo));
"""
    /**
     * The slot is unquoted, so the reference must be valid JavaScript, such as a number.
     */
    const val GET_SINGLE_BOOKMARK = "WB.Content.getBookmark(%s);"


    fun getBookmarkByReference(
        reference: String
    ) = String.format(GET_SINGLE_BOOKMARK, reference)

    const val GET_BOOKMARKS = "WB.Content.getBookmarks();"

    /**
     * These three are a subset of the actions that TOUCH_EVENT_LISTENER forwards.
     */
    const val EVENT_TOUCH_PREV = "prev"
    const val EVENT_TOUCH_NEXT = "next"
    const val EVENT_TOUCH_MENU = "menu"

    const val GET_SETTINGS = "WB.Content.getSettings();"

    const val HAS_AUDIO = "WB.Content.hasAudio;"

    /**
     * The lint suppression covers String.format without a locale. For example, page 12 gives
     * WB.Content.getChapterTitleByPage(12).
     */
    @SuppressLint("DefaultLocale")
    fun getChapterByPageScript(page: Int) = String.format(
        GET_CURRENT_CHAPTER,
        page
    )

    const val GET_CURRENT_CHAPTER = "WB.Content.getChapterTitleByPage(%s)"

    /** To Refresh Current State **/
    const val WB_CONTENT_GET_VISIBLE_TEXT_SCRIPT = """function getVisibleText() {
    const text = {
        visibleText: WB.Content.getVisibleText()
    };
    return text.visibleText;
}
getVisibleText();"""


    const val DOWNLOAD_SIZE = "WB.Content.downloadedSize;"

    const val GET_LOAN_HISTORY_NAME = "EPL.Loans.GetPageName()"

    /**
     * Wrapping the fragment in a function scopes its const stateInfo. A bare top-level const run
     * twice in the same page would fail on redeclaration. The state is delivered through
     * onCurrentStateInfo, not returned.
     */
    const val GET_CURRENT_STATE_INFO =
        """function getCurrentStateInfo() {
$CURRENT_STATE_SCRIPT}
getCurrentStateInfo();"""

    // Checks again on each animation frame until the expected page is shown, then reports the state
    const val REFRESH_CURRENT_STATE_INFO =
        """function refreshCurrentStateInfo(pageChanged, expectedPage) {
   if (pageChanged && expectedPage !== WB.Content.currentPageNo){ 
       console.log(`expectedPage - ${'$'}{expectedPage}, currentPage${'$'}{WB.Content.currentPageNo}`);
       requestAnimationFrame(function() { refreshCurrentStateInfo(pageChanged, expectedPage); });
       return;
   }
$CURRENT_STATE_SCRIPT}
refreshCurrentStateInfo(%s, %d);"""

    /**
     * Locale.US keeps %d as ASCII digits, and %s formats the Boolean as true or false. For
     * example, (true, 7) gives refreshCurrentStateInfo(true, 7), which retries every frame while
     * currentPageNo is not 7 and then reports. With pageChanged false, it reports at once. The
     * ${'$'} sequences produce a literal $ for the JavaScript template literal.
     */
    fun createRefreshStateInfoScript(
        pageChanged: Boolean,
        expectedPage: Int
    ): String {
        val refreshScript =
            String.format(Locale.US, REFRESH_CURRENT_STATE_INFO, pageChanged, expectedPage)
        Timber.d("refreshScript: %s", refreshScript)
        return refreshScript
    }

    /**
     * The theme is placed in the quoted slot as given, without escaping.
     */
    fun createChangeThemeColorScript(
        theme: String
    ) = String.format(
        TRIGGER_ACTION,
        MENU_NAV_TRIGGER,
        String.format(
            ACTION_STRING_VALUE_DATA,
            EPFAppVersion.version,
            "settings",
            "theme",
            theme
        )
    )

    /**
     * Uses the unquoted slot, so the page receives a real boolean.
     */
    fun createChangeNightModeScript(
        nightMode: Boolean
    ) = String.format(
        TRIGGER_ACTION,
        MENU_NAV_TRIGGER,
        String.format(
            ACTION_NON_STRING_VALUE_DATA,
            EPFAppVersion.version,
            "settings",
            "nightMode",
            nightMode
        )
    )

    /**
     * Sent as a quoted string, even though it describes a column count.
     */
    fun createChangeColumnsScript(
        columns: String
    ) = String.format(
        TRIGGER_ACTION,
        MENU_NAV_TRIGGER,
        String.format(
            ACTION_STRING_VALUE_DATA,
            EPFAppVersion.version,
            "settings",
            "columns",
            columns
        )
    )

    /**
     * The Int is sent unquoted, so it arrives as a JavaScript number.
     */
    fun createChangeFontSizeScript(
        fontSize: Int
    ) = String.format(
        TRIGGER_ACTION,
        MENU_NAV_TRIGGER,
        String.format(
            ACTION_NON_STRING_VALUE_DATA,
            EPFAppVersion.version,
            "settings",
            "fontSize",
            fontSize
        )
    )

    fun createChangeFontTypeScript(
        fontType: String
    ) = String.format(
        TRIGGER_ACTION,
        MENU_NAV_TRIGGER,
        String.format(
            ACTION_STRING_VALUE_DATA,
            EPFAppVersion.version,
            "settings",
            "fontType",
            fontType
        )
    )

    /**
     * Sends the fixed value horizontal; the vertical builder below differs only in that value.
     */
    fun createHorizontalScrollDirectionScript(): String {
        return String.format(
            TRIGGER_ACTION,
            MENU_NAV_TRIGGER,
            String.format(
                ACTION_STRING_VALUE_DATA,
                EPFAppVersion.version,
                "settings",
                "scrollDirection",
                "horizontal"
            )
        )
    }

    fun createVerticalScrollDirectionScript(): String {
        return String.format(
            TRIGGER_ACTION,
            MENU_NAV_TRIGGER,
            String.format(
                ACTION_STRING_VALUE_DATA,
                EPFAppVersion.version,
                "settings",
                "scrollDirection",
                "vertical"
            )
        )
    }

    fun createChangeAlignmentScript(
        alignment: String
    ) = String.format(
        TRIGGER_ACTION,
        MENU_NAV_TRIGGER,
        String.format(
            ACTION_STRING_VALUE_DATA,
            EPFAppVersion.version,
            "settings",
            "alignment",
            alignment
        )
    )

    /**
     * Uses the unquoted slot, so the spacing arrives as a number.
     */
    fun createChangeWordSpacingScript(
        wordSpacing: Int
    ) = String.format(
        TRIGGER_ACTION,
        MENU_NAV_TRIGGER,
        String.format(
            ACTION_NON_STRING_VALUE_DATA,
            EPFAppVersion.version,
            "settings",
            "wordSpacing",
            wordSpacing
        )
    )

    fun createChangeLetterSpacingScript(
        letterSpacing: Int
    ) = String.format(
        TRIGGER_ACTION,
        MENU_NAV_TRIGGER,
        String.format(
            ACTION_NON_STRING_VALUE_DATA,
            EPFAppVersion.version,
            "settings",
            "letterSpacing",
            letterSpacing
        )
    )

    /**
     * Sent under the key contrast.
     */
    fun createChangeTextBrightnessScript(
        contrast: Int
    ) = String.format(
        TRIGGER_ACTION,
        MENU_NAV_TRIGGER,
        String.format(
            ACTION_NON_STRING_VALUE_DATA,
            EPFAppVersion.version,
            "settings",
            "contrast",
            contrast
        )
    )

    /**
     * %s uses Float.toString, which always writes a dot as the decimal separator, for example 1.5.
     */
    fun createChangeLineSpacingScript(
        lineSpacing: Float
    ) = String.format(
        TRIGGER_ACTION,
        MENU_NAV_TRIGGER,
        String.format(
            ACTION_NON_STRING_VALUE_DATA,
            EPFAppVersion.version,
            "settings",
            "lineSpacing",
            lineSpacing
        )
    )

    /**
     * The same settings/reset/default payload as getResetStyleAction, built through
     * TRIGGER_ACTION.
     */
    fun createResetSettingsScript(): String {
        return String.format(
            TRIGGER_ACTION,
            MENU_NAV_TRIGGER,
            String.format(
                ACTION_STRING_VALUE_DATA,
                EPFAppVersion.version,
                "settings",
                "reset",
                "default"
            )
        )
    }

    /**
     * The text true goes into the unquoted slot, so the page receives the boolean true.
     */
    fun getRefreshMenuScript(): String {
        return String.format(
            TRIGGER_ACTION,
            MENU_NAV_TRIGGER,
            String.format(
                ACTION_NON_STRING_VALUE_DATA,
                EPFAppVersion.version,
                "contents",
                "refresh",
                "true"
            )
        )
    }

    /**
     * Sends play when shouldPlay is true and pause otherwise, as a quoted string.
     */
    fun toggleAudioPlayPause(
        shouldPlay: Boolean
    ): String {
        return String.format(
            TRIGGER_ACTION,
            MENU_NAV_TRIGGER,
            String.format(
                ACTION_STRING_VALUE_DATA,
                EPFAppVersion.version,
                "audio",
                "player",
                if(shouldPlay) "play" else "pause"
            )
        )
    }


    /**
     * The speed string goes into the unquoted slot, so 1.25 arrives as the number 1.25.
     */
    fun setAudioSpeed(
        speed: Float
    ): String {
        return String.format(
            TRIGGER_ACTION,
            MENU_NAV_TRIGGER,
            String.format(
                ACTION_NON_STRING_VALUE_DATA,
                EPFAppVersion.version,
                "audio",
                "speed",
                "$speed"
            )
        )
    }

}
