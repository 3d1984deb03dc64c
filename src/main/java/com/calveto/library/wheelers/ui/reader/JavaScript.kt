/*
 * Builds the JavaScript source strings that the reader screen runs inside its web view, and holds
 * the event names and values exchanged with the page. Two kinds of script appear: listeners, which
 * subscribe to page events and call back into the Android, AndroidInterface or HTMLOUT objects,
 * and commands, which query WB or EPL page objects or fire jQuery events. Most builders fill a
 * JSON-like payload template with an `_source` block marked 'android' plus a version. They then
 * wrap it in TRIGGER_ACTION to get a `$(document).trigger(name, payload);` statement. Free text is
 * passed through escapeJsString before it is placed inside quotes; other arguments are inserted as
 * given.
 */
package com.calveto.library.wheelers.ui.reader

import android.annotation.SuppressLint
import android.os.Build
import android.util.Log
import com.calveto.library.android.EPFAppVersion
import com.calveto.library.wheelers.ui.reader.bottommenu.bookmarks.model.Annotation
import timber.log.Timber
import java.util.Locale

object JavaScript {

    /**
     * These share the literal values "show" and "hide" with both toggle-event groups below, so any
     * of them compares equal to a state string received from the page.
     */
    const val MENU_SHOW = "show"
    const val MENU_HIDE = "hide"


    /**
     * These match three of the action names that TOUCH_EVENT_LISTENER forwards to Android.touch.
     */
    const val EVENT_TOUCH_MENU = "menu"
    const val EVENT_TOUCH_NEXT = "next"
    const val EVENT_TOUCH_PREV = "prev"

    const val EVENT_APP_TOGGLE_SHOW = "show"
    const val EVENT_APP_TOGGLE_HIDE = "hide"

    const val EVENT_WEB_TOGGLE_SHOW = "show"
    const val EVENT_WEB_TOGGLE_HIDE = "hide"

    /**
     * These codes are the status strings produced by TOGGLE_EVENT_DOWNLOAD_LISTENER, so the two
     * must stay in step.
     */
    const val DOWNLOADING = "1"
    const val DOWNLOADED = "2"
    const val DOWNLOAD_CHECKED = "3"
    const val VALIDATING = "0"

    const val ORIENTATION = "orientation"
    const val ORIENTATION_LANDSCAPE = "landscape"
    const val ORIENTATION_PORTRAIT = "portrait"
    const val ORIENTATION_AUTO = "auto"

    const val BRIGHTNESS = "brightness"
    const val BRIGHTNESS_UP = "+"
    const val BRIGHTNESS_DOWN = "-"

    const val ACTION_HIDE_MENU_KEY = "epl.app.init"
    /**
     * Unlike the other payload templates, version is left unquoted here, which is why
     * getHideMenuAction wraps the version in quotes itself before formatting.
     */
    const val ACTION_HIDE_MENU_DATA = "{\n" +
            "    _source: {\n" +
            "        name: 'android', \n" +
            "        version: %s \n" +
            "    },\n" +
            "    accessToken: '%s', \n" +
            "    useNativeZoom: true, \n" +
            "    useNativeMenu: true, \n" +
            "}"

    /**
     * Same event name as ACTION_TOGGLE_MENU_KEY; the two differ only in their payloads, one of
     * which carries a key field.
     */
    const val ACTION_TOGGLE_KEY = "epl.web.menu.toggle"
    const val ACTION_TOGGLE_DATA = "{\n" +
            "    _source: {\n" +
            "        name: 'android', \n" +
            "        version: '%s' \n" +
            "    },\n" +
            "    key: '%s',\n" +
            "    state: '%s'\n" +
            "}"

    const val ACTION_TOGGLE_MENU_KEY = "epl.web.menu.toggle"
    const val ACTION_TOGGLE_MENU_DATA = "{\n" +
            "    _source: {\n" +
            "        name: 'android', \n" +
            "        version: '%s' \n" +
            "    },\n" +
            "    state: '%s'\n" +
            "}"

    /**
     * Values for the key field of ACTION_TOGGLE_DATA, passed to getToggleAction as its action
     * argument.
     */
    const val ACTION_TOGGLE_SEARCH = "search"
    const val ACTION_TOGGLE_CONTEXTMENU = "contextmenu"
    const val ACTION_TOGGLE_DYSLEXICALLY = "dyslexiasettings"
    const val ACTION_TOGGLE_VOICE = "voice"


    const val ACTION_SETTING_KEY = "epl.web.setting.change"
    /**
     * Three placeholders in order: version, key, value, each ending up inside single quotes.
     */
    const val ACTION_SETTING_DATA = "{\n" +
            "    _source: {\n" +
            "        name: 'android',\n" +
            "        version: '%s'\n" +
            "    },\n" +
            "    key: '%s',\n" +
            "    value: '%s'\n" +
            "}"

    /**
     * Four placeholders: version, key, action, value; value is quoted, so it always reaches JS as
     * a string.
     */
    const val ACTION_STRING_VALUE_DATA =
        "{\n" +
                "    _source: {\n" +
                "        name: 'android',\n" +
                "        version: '%s'\n" +
                "    },\n" +
                "    key: '%s',\n" +
                "    action: '%s',\n" +
                "    value: '%s'\n" +
                "}"

    /**
     * Same as ACTION_STRING_VALUE_DATA except that value is left bare, so the argument must
     * already be valid JS, e.g. true, 1.5 or 14, and reaches the page as a boolean or number.
     */
    const val ACTION_NON_STRING_VALUE_DATA =
        "{\n" +
                "    _source: {\n" +
                "        name: 'android',\n" +
                "        version: '%s'\n" +
                "    },\n" +
                "    key: '%s',\n" +
                "    action: '%s',\n" +
                "    value: %s\n" +
                "}"

    const val ACTION_SETTING_THEME = "template"
    const val ACTION_SETTING_FONT_SIZE = "size"

    /**
     * Both placeholders receive the same text: the first inside double quotes as a label, the
     * second as a bare expression the page evaluates.
     */
    const val ACTION_GET_VALUE = "Android.getValue(\"%s\", %s);"

    /**
     * These are JS expressions evaluated in the page, meant for getValue; the browse one
     * concatenates in JS, so the page computes the final URL.
     */
    const val ACTION_VALUE_RETURN_LOAN = "CONFIG.current.links.return.href"
    const val ACTION_VALUE_SHELF = "CONFIG.patron.links.shelf.href"
    const val ACTION_VALUE_BROWSE = "CONFIG.portal.links._self.href + 'browse'"

    /**
     * The value is quoted; getPageNavigateWithUrlAction escapes the URL before it lands here.
     */
    const val ACTION_PAGE_URL_NAVIGATION = "\$(document).trigger('epl.web.menu.nav', {\n" +
            "                            _source: {\n" +
            "                                name: 'android',\n" +
            "                                version: '%s'\n" +
            "                            },\n" +
            "                            key: 'contents',\n" +
            "                            action: 'url',\n" +
            "                            value: '%s'" +
            "                        })"

    /**
     * The value is quoted too, so a page number reaches the page as a string such as '12'.
     */
    const val ACTION_PAGE_NAVIGATION = "\$(document).trigger('epl.web.menu.nav', {\n" +
            "                            _source: {\n" +
            "                                name: 'android',\n" +
            "                                version: '%s'\n" +
            "                            },\n" +
            "                            key: 'contents',\n" +
            "                            action: 'page',\n" +
            "                            value: '%s'" +
            "                        })"


    const val MENU_NAV_TRIGGER = "epl.web.menu.nav"

    const val JUNIOR_READER_TRIGGER = "jr.app.init"
    /**
     * Placeholders in order: version, device, os, access token; filled by
     * getJuniorReaderInitAction.
     */
    const val JUNIOR_READER_DATA = "{\n" +
            "_source: {\n" +
            "name: 'android',\n" +
            "version: '%s',\n" +
            "device: '%s',\n" +
            "os: '%s'\n" +
            "},\n" +
            "accessToken: '%s'\n" +
            "}"

    /**
     * Bare expressions with no callback; the result comes back only as the script's evaluation
     * value.
     */
    const val GET_TAGS = "WB.ReaderInfo.portal.tags"
    const val GET_LOAN_HISTORY_NAME = "EPL.Loans.GetPageName()"
    const val GET_SAVED_BOOKS_NAME = "EPL.Saved.GetPageName()"

    const val SET_LIGHT_MODE = "EPL.Content.SetDarkMode(false)"
    const val SET_DARK_MODE = "EPL.Content.SetDarkMode(true)"
    /**
     * Wraps the html element's inner HTML in head tags and hands the whole string to the page's
     * HTMLOUT.showHTML.
     */
    const val SHOW_HTML =
        "javascript:window.HTMLOUT.showHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');"
    /**
     * Binds touchend on the content and viewer containers, so each finger lift there calls
     * AndroidInterface.onTouch with no arguments.
     */
    const val READER_CLICK_LISTENER =
        "javascript:\$('#content, #viewerContainer').on('touchend', function() {\n" +
                "\tAndroidInterface.onTouch();\n" +
                "});"
    /**
     * Only the listed actions reach Android.touch; any other action on epl.web.content.touch is
     * logged to the console and dropped.
     */
    const val TOUCH_EVENT_LISTENER = "javascript:\n" +
            "$(document).on('epl.web.content.touch', function(e, data) {\n" +
            "\tconsole.log('epl.web.touch action : ' + data._source + '  ' + data.action);\n" +
            "const action = data.action;\n" +
            "    if (action === 'prev' || action === 'next' || action === 'menu' || action === 'search' || action === 'define' || action == 'highlight' || action == 'pagechanged' || action == 'clicknote') {\n" +
            "        Android.touch(data.action, data.touch, data.value);\n" +
            "    }\n" +
            "});"

    /**
     * Serializes the init event data to JSON text, so the native side receives one string, not an
     * object.
     */
    const val APP_INIT_LISTENER =
        "javascript:\$(document).on('epl.app.init', function(e, data) {\n" +
                "\tAndroidInterface.onInitializationEvent(JSON.stringify(data)); \n" +
                "});"


    /**
     * Only logs navigation events to the console; nothing is sent to native code.
     */
    const val NAVIGATION_EVENT_LISTENER =
        "javascript:\$(document).on('epl.web.menu.nav', function(e, data) {\n" +
                "console.log(JSON.stringify(data));\n" +
                "});"

    /**
     * Listens for the app-side toggle event and passes only data.state to Android.toggle.
     */
    const val TOGGLE_EVENT_APP_LISTENER =
        "javascript:\$(document).on('epl.app.menu.toggle', function(e, data) {\n" +
                "\tAndroid.toggle(data.state); \n" +
                "});"

    /**
     * Listens for the web-side toggle event and passes state first, then key.
     */
    const val TOGGLE_EVENT_WEB_LISTENER =
        "javascript:\$(document).on('epl.web.menu.toggle', function(e, data) {\n" +
                "\tAndroid.webToggle(data.state, data.key); \n" +
                "});"

    /**
     * Sends the raw data as JSON, then derives a status code: "0" by default, "1" for type
     * 'download', then "2" or "3" once count reaches total. Example: type 'download' with count 5
     * and total 5 gives "2"; another type with count 3 and total 5 stays "0". offline is 0 only
     * when data.offline == 0.
     */
    const val TOGGLE_EVENT_DOWNLOAD_LISTENER =
        "javascript:\$(document).on('epl.web.download.status', function(e, data) {\n" +
                "    AndroidInterface.onDownloadStatus(JSON.stringify(data));\n" +
                "        var status = \"0\";\n" +
                "        var offline = 1;\n" +
                "        if (data.offline == 0) {\n" +
                "           offline = 0;\n" +
                "        }\n" +
                "        if (data.type === 'download') {\n" +
                "           status = \"1\";\n" +
                "        }\n" +
                "        if (data.count >= data.total) {\n" +
                "           if (status == 1) {\n" +
                "               status = \"2\";\n" +
                "           } else {\n" +
                "               status = \"3\";\n" +
                "           }\n" +
                "        }\n" +
                "\tAndroid.toggle(status, offline); \n" +
                "});"

    /**
     * Opening and closing the document replaces it with an empty one, clearing what was shown.
     */
    const val CLEAR_PAGE = "javascript:document.open();document.close();"

    /**
     * Filled with a page number by getChapterByPageScript; the placeholder is bare, so the number
     * reaches JS as a number.
     */
    const val GET_CURRENT_CHAPTER = "WB.Content.getChapterTitleByPage(%s)"

    /**
     * Reacts only to web-originated theme changes and reports the nested data.theme.content.style,
     * not data.value.
     */
    const val TOGGLE_SETTING_THEME_CHANGED =
        "javascript:\$(document).on('epl.web.setting.change', function(e, data) {\n" +
                "    if (data._source.name === 'web' && data.key === 'theme') {\n" +
                "       Android.settingChanged(data.key, data.theme.content.style);\n" +
                "    }\n" +
                "});"
    /**
     * Only events whose _source.name is 'web' are forwarded, so payloads sent from the app side
     * are ignored here.
     */
    const val TOGGLE_SETTING_CHANGED =
        "javascript:\$(document).on('epl.app.setting.change', function(e, data) {\n" +
                "    if (data._source.name === 'web') {\n" +
                "       Android.settingChanged(data.key, data.value);\n" +
                "    }\n" +
                "});"

    const val GET_SETTINGS = "WB.Content.getSettings();"


    // Search
    const val ACTION_SEARCH = "WB.Content.searchText('%s').then(function (response){ AndroidInterface.onSearchResults(JSON.stringify(response));});"
    /**
     * Assumes an element with id search-box exists; otherwise getElementById yields null and the
     * focus call throws in the page.
     */
    const val ACTION_FOCUS_SEARCH_TEXT = "document.getElementById(\"search-box\").focus();"
    const val CLEAR_MARKERS = "WB.Search.clearMarkers();"

    //Get Define
    const val ACTION_DEFINE = "WB.Content.defineText('%s').then(function (response){ AndroidInterface.onDefineResults(JSON.stringify(response));});"

    //get related word
    const val ACTION_GET_RELATED_WORDS = "WB.Content.getRelatedWords('%s').then(function (response){ AndroidInterface.onRelatedWordsResults(JSON.stringify(response)); });"

    // translate
    const val ACTION_GET_TRANSLATE_LANGUAGES = "WB.Content.getTranslatedLanguages().then(function (response){ AndroidInterface.onTranslateLanguagesResult(JSON.stringify(response)); });"
    /**
     * The search, define, related-words and translation scripts return results asynchronously
     * through AndroidInterface callbacks once the page's promise resolves, not as the script's own
     * value.
     */
    const val ACTION_GET_TRANSLATION = "WB.Content.translateText('%s', '%s').then(function (response){ AndroidInterface.onTranslatedWordResult(JSON.stringify(response)); });"

    /**
     * Needs at least two icon-bookmark-corner elements, else it logs and stops. It takes the first
     * one with non-zero width and height, i.e. one that is laid out. It reports the element's left
     * and top plus scroll offsets, giving document coordinates, along with its size and the
     * viewport size.
     */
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
            "Android.onBookmarkElementCoordinates(t.left + window.scrollX, t.top + window.scrollY, t.width, t.height, window.innerWidth, window.innerHeight);" +
            "})()\n"

    /**
     * Only the 'ended' media action triggers the native callback; other epl.web.media events are
     * ignored.
     */
    const val AUDIO_ENDED_LISTENER = "javascript:\$(document).on('epl.web.media', function(e, data) {\n" +
            "    if (data.action === 'ended') {\n" +
            "        Android.onAudioPlaybackEnded();" +
            "    }\n" +
            "});"

    //pronounce audio
    const val DEFINE_PRONUNCIATION_AUDIO = "WB.Define.playAudio()"

    //document manipulation
    const val GET_CONTENT_ZOOM = "document.getElementById(\"viewerContainer\").style.zoom;"
    /**
     * The zoom value is inserted bare, so a number such as 1.25 gives a numeric style.zoom.
     */
    const val SET_CONTENT_ZOOM = "document.getElementById(\"viewerContainer\").style.zoom = %s;"

    //downloading
    const val DOWNLOAD_SIZE = "WB.Content.downloadedSize;"

    //Imersive Resource
    const val HAS_AUDIO = "WB.Content.hasAudio;"
    /**
     * Read-only expressions; their value comes back as the script's result.
     */
    const val IMMERSIVE_READER_STATE = "WB.ReaderInfo.book.immersiveReader;"

    //Bookmarks
    const val GET_BOOKMARKS = "WB.Content.getBookmarks();"
    /**
     * The argument is inserted bare, so a string reference must already be quoted to stay a
     * string.
     */
    const val GET_SINGLE_BOOKMARK = "WB.Content.getBookmark(%s);"

    //LoanReturn
    const val RETURN_LOAN = "WB.Content.returnLoan();"

    /**
     * Escapes a value for use inside a quoted JS string: backslashes and quotes are escaped so the
     * literal cannot end early. Line breaks, including U+2028 and U+2029, become escape sequences,
     * and angle brackets become unicode escapes that JS decodes back to the same characters.
     * Example: O'Neil becomes O\'Neil. An empty input gives an empty string.
     */
    private fun escapeJsString(value: String): String {
        // The extra 16 chars of capacity leave room for escapes without immediate regrowth.
        val builder = StringBuilder(value.length + 16)
        for (c in value) {
            when (c) {
                '\\' -> builder.append("\\\\")
                '\'' -> builder.append("\\'")
                '"' -> builder.append("\\\"")
                '\n' -> builder.append("\\n")
                '\r' -> builder.append("\\r")
                '<' -> builder.append("\\u003C")
                '>' -> builder.append("\\u003E")
                '\u2028' -> builder.append("\\u2028")
                '\u2029' -> builder.append("\\u2029")
                else -> builder.append(c)
            }
        }
        return builder.toString()
    }

    /**
     * Both text and target language are escaped, since both land inside single quotes.
     */
    fun getTranslateAction(text: String, language: String): String {
        return String.format(ACTION_GET_TRANSLATION, escapeJsString(text), escapeJsString(language))
    }

    fun getRelatedWordsAction(query: String): String {
        return String.format(ACTION_GET_RELATED_WORDS, escapeJsString(query))
    }

    /**
     * Example: the query it's becomes it\'s inside searchText('...').
     */
    fun getSearchAction(query: String): String {
        return String.format(ACTION_SEARCH, escapeJsString(query))
    }

    /**
     * Result, for version 5: $(document).trigger('epl.app.init', {... version: '5' ...}); the
     * token is inserted as given.
     */
    fun getHideMenuAction(version: String, partonToken: String): String {
        return String.format(
            TRIGGER_ACTION,
            ACTION_HIDE_MENU_KEY,
            String.format(ACTION_HIDE_MENU_DATA, "'$version'", partonToken)
        )
    }

    /**
     * Unlike most builders, the version comes from the caller rather than EPFAppVersion.
     */
    fun getToggleAction(version: String, action: String, state: String): String {
        return String.format(
            TRIGGER_ACTION,
            ACTION_TOGGLE_KEY,
            String.format(ACTION_TOGGLE_DATA, version, action, state)
        )
    }

    /**
     * Same event as getToggleAction, but the payload carries only the state.
     */
    fun getToggleMenuAction(version: String, state: String): String {
        return String.format(
            TRIGGER_ACTION,
            ACTION_TOGGLE_MENU_KEY,
            String.format(ACTION_TOGGLE_MENU_DATA, version, state)
        )
    }

    /**
     * Example: ACTION_VALUE_SHELF gives Android.getValue("CONFIG.patron.links.shelf.href",
     * CONFIG.patron.links.shelf.href); the native side gets both the expression text and its
     * value.
     */
    fun getValue(valueKey: String): String {
        return String.format(ACTION_GET_VALUE, valueKey, valueKey)
    }

    //Pages
    fun createRefreshStateInfoScript(pageChanged: Boolean, expectedPage: Int): String {
        // Locale.US keeps the %d page number in ASCII digits whatever the device locale; the
        // boolean prints as true or false.
        val refreshScript = String.format(Locale.US, REFRESH_CURRENT_STATE_INFO, pageChanged, expectedPage)
        Timber.d("refreshScript: %s", refreshScript)
        return refreshScript
    }

    /**
     * Uses the non-string template, so the value arrives as the JS boolean true rather than the
     * text 'true'.
     */
    fun getRefreshMenuScript(): String {
        return String.format(
            TRIGGER_ACTION,
            MENU_NAV_TRIGGER,
            String.format(ACTION_NON_STRING_VALUE_DATA, EPFAppVersion.getVersion(), "contents", "refresh", "true")
        )
    }

    /**
     * These three share one builder; the page number or prev/next goes in unescaped, inside
     * quotes.
     */
    fun getPageNavigateToAction(pageNumber: String): String {
        return getPageNavigationAction(pageNumber)
    }

    fun getPageNavigateToPreviousAction(): String {
        return getPageNavigationAction("prev")
    }

    fun getPageNavigateToNextAction(): String {
        return getPageNavigationAction("next")
    }

    /**
     * The URL is escaped because it is arbitrary text placed inside single quotes.
     */
    fun getPageNavigateWithUrlAction(url: String): String {
        return String.format(ACTION_PAGE_URL_NAVIGATION, EPFAppVersion.getVersion(), escapeJsString(url))
    }

    private fun getPageNavigationAction(action: String): String {
        return String.format(
            ACTION_PAGE_NAVIGATION,
            EPFAppVersion.getVersion(),
            action
        )
    }

    fun getDefineAction(query: String): String {
        return String.format(ACTION_DEFINE, escapeJsString(query))
    }

    /**
     * Returns only the payload object, not a trigger statement; pairing it with
     * JUNIOR_READER_TRIGGER is up to the caller. Since os has a default before partonToken,
     * callers skipping os must pass partonToken by name.
     */
    fun getJuniorReaderInitAction(
        version: String,
        os: String = Build.VERSION.RELEASE,
        partonToken: String
    ): String {
        // Device is manufacturer and model joined by a space.
        return String.format(
            JUNIOR_READER_DATA, version, Build.MANUFACTURER + " " + Build.MODEL,
            os, partonToken
        )
    }

    /**
     * Float.toString is locale-independent, so 1.5f arrives as the JS number 1.5.
     */
    fun setAudioSpeed(speed: Float): String {
        return String.format(
            TRIGGER_ACTION,
            MENU_NAV_TRIGGER,
            String.format(
                ACTION_NON_STRING_VALUE_DATA,
                EPFAppVersion.getVersion(),
                "audio",
                "speed",
                speed.toString()
            )
        )
    }

    /**
     * The state goes in as the quoted string 'play' or 'pause' under key audio, action player.
     */
    fun toggleAudioPlayPause(shouldPlay: Boolean): String {
        val action = if (shouldPlay) "play" else "pause"
        return String.format(
            TRIGGER_ACTION,
            MENU_NAV_TRIGGER,
            String.format(
                ACTION_STRING_VALUE_DATA,
                EPFAppVersion.getVersion(),
                "audio",
                "player",
                action
            )
        )
    }

    /**
     * The reference is converted with toString and escaped, so it arrives as a quoted string.
     */
    fun deleteBookmark(annotation: Annotation): String {
        return String.format(
            TRIGGER_ACTION,
            MENU_NAV_TRIGGER,
            String.format(
                ACTION_STRING_VALUE_DATA,
                EPFAppVersion.getVersion(),
                "bookmarks",
                "delete",
                escapeJsString(annotation.reference.toString())
            )
        )
    }

    /**
     * Packs content, color and note into one value separated by '|', after removing newlines from
     * the content. Example: content "a\nb" gives "ab|" followed by color, '|' and note. A null
     * content yields the text null, as Kotlin's nullable plus does. The whole packed value is
     * escaped.
     */
    fun createBookmark(annotation: Annotation): String {
        val createBookmarkAction = String.format(
            TRIGGER_ACTION,
            MENU_NAV_TRIGGER,
            String.format(
                ACTION_STRING_VALUE_DATA,
                EPFAppVersion.getVersion(),
                "bookmarks",
                "createHighlight",
                escapeJsString(
                    annotation.content?.replace("\n", "") + "|" + annotation.color + "|" +
                            annotation.note
                )
            )
        )
        return createBookmarkAction
    }

    /**
     * Same packing as createBookmark but with the reference in place of the content.
     */
    fun updateBookmark(annotation: Annotation): String{
        val action = String.format(
            ACTION_STRING_VALUE_DATA,
            EPFAppVersion.getVersion(),
            "bookmarks",
            "update",
            escapeJsString(annotation.reference + "|" + annotation.color + "|" + annotation.note)
        )
        val updateBookMark = String.format(TRIGGER_ACTION, MENU_NAV_TRIGGER, action)
        // The logged script is equal to the returned one, which is built again from the same
        // action.
        Log.d("CreateBookMark", "updateBookmark: $updateBookMark")
        return String.format(TRIGGER_ACTION, MENU_NAV_TRIGGER, action)
    }

    /**
     * The Float goes through %s, i.e. toString, so 1.5f gives value: 1.5 as a JS number.
     */
    fun createChangeLineSpacingScript(lineSpacing: Float): String {
        val action = String.format(
            ACTION_NON_STRING_VALUE_DATA, EPFAppVersion.getVersion(),
            "settings", "lineSpacing", lineSpacing
        )
        return String.format(TRIGGER_ACTION, MENU_NAV_TRIGGER, action)
    }

    /**
     * Letter and word spacing pass Ints bare, e.g. 2 gives value: 2.
     */
    fun createChangeLetterSpacingScript(letterSpacing: Int): String {
        val action = String.format(
            ACTION_NON_STRING_VALUE_DATA, EPFAppVersion.getVersion(),
            "settings", "letterSpacing", letterSpacing
        )
        return String.format(TRIGGER_ACTION, MENU_NAV_TRIGGER, action)
    }

    fun createChangeWordSpacingScript(wordSpacing: Int): String {
        val action = String.format(
            ACTION_NON_STRING_VALUE_DATA, EPFAppVersion.getVersion(),
            "settings", "wordSpacing", wordSpacing
        )
        return String.format(TRIGGER_ACTION, MENU_NAV_TRIGGER, action)
    }

    /**
     * The theme is quoted but not escaped, so a value with a quote would end the literal early.
     */
    fun createChangeThemeColorScript(theme: String): String {
        val action = String.format(
            ACTION_STRING_VALUE_DATA, EPFAppVersion.getVersion(),
            "settings", "theme", theme
        )
        return String.format(TRIGGER_ACTION, MENU_NAV_TRIGGER, action)
    }

    /**
     * Contrast is a bare Int.
     */
    fun createChangeTextBrightnessScript(contrast: Int): String {
        val action = String.format(
            ACTION_NON_STRING_VALUE_DATA, EPFAppVersion.getVersion(),
            "settings", "contrast", contrast
        )
        return String.format(TRIGGER_ACTION, MENU_NAV_TRIGGER, action)
    }

    /**
     * Gives value: true or value: false as a JS boolean.
     */
    fun createChangeNightModeScript(nightMode: Boolean): String {
        val action = String.format(
            ACTION_NON_STRING_VALUE_DATA, EPFAppVersion.getVersion(),
            "settings", "nightMode", nightMode
        )
        return String.format(TRIGGER_ACTION, MENU_NAV_TRIGGER, action)
    }

    /**
     * Sends the fixed string 'default' under action reset.
     */
    fun createResetSettingsScript(): String {
        val action = String.format(
            ACTION_STRING_VALUE_DATA, EPFAppVersion.getVersion(),
            "settings", "reset", "default"
        )
        return String.format(TRIGGER_ACTION, MENU_NAV_TRIGGER, action)
    }

    fun createChangeAlignmentScript(alignment: String): String {
        val action = String.format(
            ACTION_STRING_VALUE_DATA, EPFAppVersion.getVersion(),
            "settings", "alignment", alignment
        )
        return String.format(TRIGGER_ACTION, MENU_NAV_TRIGGER, action)
    }

    /**
     * A bare Int, e.g. 18 gives value: 18.
     */
    fun createChangeFontSizeScript(fontSize: Int): String {
        val action = String.format(
            ACTION_NON_STRING_VALUE_DATA, EPFAppVersion.getVersion(),
            "settings", "fontSize", fontSize
        )
        return String.format(TRIGGER_ACTION, MENU_NAV_TRIGGER, action)
    }

    fun createChangeFontTypeScript(fontType: String): String {
        val action = String.format(
            ACTION_STRING_VALUE_DATA, EPFAppVersion.getVersion(),
            "settings", "fontType", fontType
        )
        return String.format(TRIGGER_ACTION, MENU_NAV_TRIGGER, action)
    }

    /**
     * The two scroll-direction builders differ only in the fixed value 'vertical' or 'horizontal'.
     */
    fun createVerticalScrollDirectionScript(): String {
        val action = String.format(
            ACTION_STRING_VALUE_DATA, EPFAppVersion.getVersion(),
            "settings", "scrollDirection", "vertical"
        ) 
        return String.format(TRIGGER_ACTION, MENU_NAV_TRIGGER, action)
    }

    /**
     * Columns is quoted, so "2" arrives as the string '2'.
     */
    fun createChangeColumnsScript(columns: String): String {
        val action = String.format(
            ACTION_STRING_VALUE_DATA, EPFAppVersion.getVersion(),
            "settings", "columns", columns
        )
        return String.format(TRIGGER_ACTION, MENU_NAV_TRIGGER, action)
    }

    fun createHorizontalScrollDirectionScript(): String {
        val action = String.format(
            ACTION_STRING_VALUE_DATA, EPFAppVersion.getVersion(),
            "settings", "scrollDirection", "horizontal"
        )
        return String.format(TRIGGER_ACTION, MENU_NAV_TRIGGER, action)
    }

    @SuppressLint
    fun getChapterByPageScript(page: Int): String {
       // Example: page 12 gives WB.Content.getChapterTitleByPage(12).
       return String.format(GET_CURRENT_CHAPTER, page)
    }

    /**
     * Inserted bare; see GET_SINGLE_BOOKMARK.
     */
    fun getBookmarkByReference(reference: String): String {
        return String.format(GET_SINGLE_BOOKMARK, reference)
    }

    /**
     * Uses the non-string template, so the reference lands unquoted, unlike deleteBookmark which
     * quotes and escapes it.
     */
    fun createRemoveBookmarkScript(bookmarkReference: String): String {
        val action = String.format(
            ACTION_NON_STRING_VALUE_DATA, EPFAppVersion.getVersion(),
            "bookmarks", "delete", bookmarkReference
        )
        return String.format(TRIGGER_ACTION, MENU_NAV_TRIGGER, action)
    }

    // Javascript to get the current state of the reader
    const val TRIGGER_ACTION = "$(document).trigger('%s', %s);"
    /**
     * The Kotlin constant CURRENT_STATE_SCRIPT is inlined at compile time, so declaring it further
     * down is fine. "\${" reaches JS as "${", which makes the backtick string a JS template. The
     * placeholders take a boolean (%s) and an Int (%d). While pageChanged is true, the check is
     * repeated on each animation frame until WB.Content.currentPageNo equals expectedPage, and only
     * then reports the state.
     */
    const val REFRESH_CURRENT_STATE_INFO =
        "function refreshCurrentStateInfo(pageChanged, expectedPage) {\n" +
                "   if (pageChanged && expectedPage !== WB.Content.currentPageNo){ \n" +
                "       console.log(`expectedPage - \${expectedPage}, currentPage\${WB.Content.currentPageNo}`);" +
                "       requestAnimationFrame(function() { refreshCurrentStateInfo(pageChanged, expectedPage); });\n" +
                "       return;\n" +
                "   }\n" +
                CURRENT_STATE_SCRIPT + "}\n" + "refreshCurrentStateInfo(%s, %d);"

    /**
     * Reports the state right away, with no waiting for a page change.
     */
    const val GET_CURRENT_STATE_INFO =
        "function getCurrentStateInfo() {\n" + CURRENT_STATE_SCRIPT + "}\n" + "getCurrentStateInfo();"
    /**
     * A raw string dropped into the two function bodies above. The object keys are exactly the
     * names the AndroidInterface.onCurrentStateInfo receiver parses from the JSON, including
     * formartId as spelled.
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

    //Get Visible Text
    const val WB_CONTENT_GET_VISIBLE_TEXT_SCRIPT = """function getVisibleText() {
    const text = {
        visibleText: WB.Content.getVisibleText()
    };
    return text.visibleText;
}
getVisibleText();"""
}
