/*
 * Declares a download state enum, an event type, an empty response class and an exception with a
 * content-type field. Of these, only the range pattern holds logic.
 */
package nz.co.meldavia.android.download;

import java.util.regex.Pattern;

import nz.co.meldavia.android.event.JSAICompositeEventListener;
import nz.co.meldavia.android.event.events.JSAEvent;

public class JSAFileDownloader implements JSAICompositeEventListener<JSAFileDownloader.DownloadEvent> {
    /**
     * Matches text such as "bytes 0-499/1234" and captures the first byte, the last byte and the
     * total length as groups 1 to 3.
     */
    private static final Pattern contentRangePattern = Pattern.compile("bytes (\\d+)-(\\d+)/(\\d+)");


    public static class ContentRangeResponse {
    }

    public enum State {
        NOT_STARTED,
        STARTED,
        FINISHED,
        STOPPED_ON_REQUEST,
        STOPPED_ON_EXCEPTION
    }

    // ====================================================================================================================================//
    // nested classes
    // ====================================================================================================================================//

    public static final class DownloadEvent extends JSAEvent {
    }

    public static final class InvalidContentTypeException extends Exception {
        private static final long serialVersionUID = 696814324888478685L;
        private String mContentType;
    }

}
