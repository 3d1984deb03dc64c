/*
 * Holds JavaScript snippets, run as javascript: URLs, that use jQuery to listen for the
 * epl.web.download.status and epl.app.init document events. Each snippet forwards the event data
 * as a JSON string to AndroidInterface.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu;

public class Scripts {
    public static final String DOWNLOAD_LISTENER = "javascript:$(document).on('epl.web.download.status', function(e, data) {\n" +
            "console.log('onDownloadStatus');\n" +
            "    AndroidInterface.onDownloadStatus(JSON.stringify(data));\n" +
            "});";

    public static final String INITIALIZATION_LISTENER = "javascript:$(document).on('epl.app.init', function(e, data) {\n" +
            "    AndroidInterface.onInitializationEvent(JSON.stringify(data));\n" +
            "});";

    /**
     * Equals the global object name that both scripts call.
     */
    public static final String ANDROID_INTERFACE = "AndroidInterface";
}
