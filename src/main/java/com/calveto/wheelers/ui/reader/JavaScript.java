/*
 * Holds the JavaScript snippets and event names the reader uses to talk to the web page, plus
 * builders that fill them in. The javascript: listener strings subscribe to jQuery document events
 * and forward them to a bridge object named Android through touch, toggle, webToggle and
 * settingChanged; ReaderPresenter has methods of the same names that act on the values sent. In
 * the other direction, each get...Action method formats a data template and wraps it in
 * TRIGGER_ACTION, giving a $(document).trigger call for the page.
 */
package com.calveto.wheelers.ui.reader;

import javax.inject.Inject;

public class JavaScript {
    public static final String BRIGHTNESS = "brightness";
    public static final String BRIGHTNESS_UP = "+";
    public static final String BRIGHTNESS_DOWN = "-";
    public static final String ORIENTATION = "orientation";
    public static final String ORIENTATION_AUTO = "auto";
    public static final String ORIENTATION_LANDSCAPE = "landscape";
    public static final String ORIENTATION_PORTRAIT = "portrait";
    /**
     * The html element's inner markup is wrapped in a head tag and handed to showHTML on the
     * HTMLOUT bridge.
     */
    public static final String SHOW_HTML = "javascript:window.HTMLOUT.showHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');";
    public static final String CLEAR_PAGE = "javascript:document.open();document.close();";
    /**
     * Only prev, next and menu reach Android.touch, the three values ReaderPresenter.touch acts
     * on; any other action is only logged to the console.
     */
    public static final String TOUCH_EVENT_LISTENER = "javascript:\n" +
            "$(document).on('epl.web.content.touch', function(e, data) {\n" +
            "\tconsole.log('epl.web.touch action : ' + data._source + '  ' + data.action);\n" +
            "    if ((data.action === 'prev' || data.action === 'next' || data.action === 'menu')) {\n" +
            "        Android.touch(data.action);\n" +
            "    }\n" +
            "});";
    public static final String TOGGLE_EVENT_APP_LISTENER = "javascript:$(document).on('epl.app.menu.toggle', function(e, data) {\n" +
            "\tAndroid.toggle(data.state); \n" +
            "});";
    /**
     * Builds the codes VALIDATING to DOWNLOAD_CHECKED: type 'download' gives 1, any other type 0,
     * and once count reaches total 1 becomes 2 and 0 becomes 3. Example: type 'download' with
     * count 5 of 5 sends '2', another type with count 2 of 5 sends '0'.
     */
    public static final String TOGGLE_EVENT_DOWNLOAD_LISTENER = "javascript:$(document).on('epl.web.download.status', function(e, data) {\n" +
            "    if (data._source.name === 'web') {\n" +
            "        var status = \"0\";\n" +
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
            "    }\n" +
            "\tAndroid.toggle(status); \n" +
            "});";
    public static final String TOGGLE_SETTING_CHANGED = "javascript:$(document).on('epl.app.setting.change', function(e, data) {\n" +
            "    if (data._source.name === 'web') {\n" +
            "       Android.settingChanged(data.key, data.value);\n" +
            "    }\n" +
            "});";

    /**
     * Listens on the event getFontSizeAction and getThemeAction trigger; their data names the
     * source 'android', so the 'web' check skips them. For a theme the value passed on is
     * data.theme.content.style, not data.value.
     */
    public static final String TOGGLE_SETTING_THEME_CHANGED = "javascript:$(document).on('epl.web.setting.change', function(e, data) {\n" +
            "    if (data._source.name === 'web' && data.key === 'theme') {\n" +
            "       Android.settingChanged(data.key, data.theme.content.style);\n" +
            "    }\n" +
            "});";
    /**
     * Has no source check, so toggles the app triggers under epl.web.menu.toggle also reach
     * Android.webToggle once this listener is registered.
     */
    public static final String TOGGLE_EVENT_WEB_LISTENER = "javascript:$(document).on('epl.web.menu.toggle', function(e, data) {\n" +
            "\tAndroid.webToggle(data.state, data.key); \n" +
            "});";
    public static final String TRIGGER_ACTION = "$(document).trigger('%s', %s);";
    public static final String ACTION_HIDE_MENU_KEY = "epl.app.init";
    public static final String ACTION_SETTING_KEY = "epl.web.setting.change";
    public static final String ACTION_SETTING_DATA = "{\n" +
            "    _source: {\n" +
            "        name: 'android',\n" +
            "        version: '%s'\n" +
            "    },\n" +
            "    key: '%s',\n" +
            "    value: '%s'\n" +
            "}";
    /**
     * This version placeholder is unquoted, unlike the other templates; getHideMenuAction adds the
     * quotes itself.
     */
    public static final String ACTION_HIDE_MENU_DATA = "{\n" +
            "    _source: {\n" +
            "        name: 'android', \n" +
            "        version: %s \n" +
            "    }\n" +
            "}";
    public static final String ACTION_FOCUS_SEARCH_TEXT = "document.getElementById(\"search-box\").focus();";
    public static final String ACTION_TOGGLE_KEY = "epl.web.menu.toggle";
    /**
     * Same event name as ACTION_TOGGLE_MENU_KEY; this payload also carries the tab key.
     */
    public static final String ACTION_TOGGLE_DATA = "{\n" +
            "    _source: {\n" +
            "        name: 'android', \n" +
            "        version: '%s' \n" +
            "    },\n" +
            "    key: '%s',\n" +
            "    state: '%s'\n" +
            "}";
    public static final String ACTION_TOGGLE_MENU_KEY = "epl.web.menu.toggle";
    public static final String ACTION_TOGGLE_MENU_DATA = "{\n" +
            "    _source: {\n" +
            "        name: 'android', \n" +
            "        version: '%s' \n" +
            "    },\n" +
            "    state: '%s'\n" +
            "}";
    public static final String ACTION_TOGGLE_SEARCH = "search";
    public static final String ACTION_TOGGLE_CONTEXTMENU = "contextmenu";
    public static final String ACTION_TOGGLE_VOICE = "voice";
    public static final String ACTION_SETTING_FONT_SIZE = "size";
    public static final String ACTION_SETTING_THEME = "template";

    public static final String EVENT_TOUCH_PREV = "prev";
    public static final String EVENT_TOUCH_NEXT = "next";
    public static final String EVENT_TOUCH_MENU = "menu";

    /**
     * The app toggle, web toggle and MENU values are the same two strings, so they compare equal
     * in switches and equals checks.
     */
    public static final String EVENT_APP_TOGGLE_SHOW = "show";
    public static final String EVENT_APP_TOGGLE_HIDE = "hide";
    public static final String EVENT_WEB_TOGGLE_SHOW = "show";
    public static final String EVENT_WEB_TOGGLE_HIDE = "hide";

    public static final String MENU_SHOW = "show";
    public static final String MENU_HIDE = "hide";

    public static final String VALIDATING = "0";
    public static final String DOWNLOADING = "1";
    public static final String DOWNLOADED = "2";
    public static final String DOWNLOAD_CHECKED = "3";

    public static final String ACTION_VALUE_BROWSE = "CONFIG.portal.links._self.href + 'browse'";
    public static final String ACTION_VALUE_SHELF = "CONFIG.patron.links.shelf.href";
    public static final String ACTION_VALUE_RETURN_LOAN = "CONFIG.current.links.return.href";
    /**
     * The first placeholder is quoted and the second is not, so the page gets the expression text
     * as key and its evaluated result as value.
     */
    public static final String ACTION_GET_VALUE = "Android.getValue(\"%s\", %s);";

    @Inject
    public JavaScript() {

    }

    /**
     * Example: version 1.4 yields $(document).trigger('epl.app.init', {_source: {name: 'android',
     * version: '1.4'}}).
     */
    public String getHideMenuAction(String version) {
        return String.format(TRIGGER_ACTION, ACTION_HIDE_MENU_KEY, String.format(ACTION_HIDE_MENU_DATA, "'" + version + "'"));
    }

    /**
     * A null tab or state is written by String.format as the text null, so the page receives
     * 'null'.
     */
    public String getToggleAction(String version, String tab, String Result) {
        return String.format(TRIGGER_ACTION, ACTION_TOGGLE_KEY, String.format(ACTION_TOGGLE_DATA, version, tab, Result));
    }

    public String getToggleMenuAction(String version, String Result) {
        return String.format(TRIGGER_ACTION, ACTION_TOGGLE_MENU_KEY, String.format(ACTION_TOGGLE_MENU_DATA, version, Result));
    }

    public String getFontSizeAction(String version, String value) {
        // Example: version 1.4 and value 3 trigger epl.web.setting.change with key 'size' and
        // value '3'; getThemeAction differs only in the key 'template'.
        return String.format(TRIGGER_ACTION, ACTION_SETTING_KEY, String.format(ACTION_SETTING_DATA, version, ACTION_SETTING_FONT_SIZE, value));
    }

    public String getThemeAction(String version, String value) {
        return String.format(TRIGGER_ACTION, ACTION_SETTING_KEY, String.format(ACTION_SETTING_DATA, version, ACTION_SETTING_THEME, value));
    }

    /**
     * With ACTION_VALUE_SHELF this gives Android.getValue("CONFIG.patron.links.shelf.href",
     * CONFIG.patron.links.shelf.href); the page answers with that key, which
     * ReaderPresenter.onGetUrlValue switches on.
     */
    public String getValue(String url) {
        return String.format(ACTION_GET_VALUE, url, url);
    }
}
