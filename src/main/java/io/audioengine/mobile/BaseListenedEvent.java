/*
 * Common fields of a listening event, which Gson maps to snake_case JSON keys. The constructor
 * sets the part, chapter and position, and update stamps the time, screen state and path to ear.
 */
package io.audioengine.mobile;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

abstract class BaseListenedEvent {

    @SerializedName("part_number")
    public Integer partNumber;

    @SerializedName("chapter_number")
    public Integer chapterNumber;

    @SerializedName("start_position")
    public Long startPosition;

    @SerializedName("end_position")
    public Long endPosition;

    @SerializedName("screen_state")
    public String screenState;

    @SerializedName("path_to_ear")
    public String pathToEar;

    @SerializedName("timestamp")
    public String timestamp;

    /**
     * Transient, so Gson leaves it out of the JSON.
     */
    transient Integer pendingId;

    public BaseListenedEvent() {}

    /**
     * Start and end both begin at the same stream position.
     */
    BaseListenedEvent(int partNumber, int chapterNumber, long streamPosition) {
        this.partNumber = partNumber;
        this.chapterNumber = chapterNumber;
        this.startPosition = streamPosition;
        this.endPosition = streamPosition;
    }

    void update(String pathToEar, String screenState) {
        // UTC time to the second, with no zone suffix.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.timestamp = df.format(new Date());
        this.screenState = screenState;
        this.pathToEar = pathToEar;
    }
}
