/*
 * Gson-mapped pair of strings read from the audio_key and audio_date JSON keys. It exposes them
 * through plain getters and setters, with no checks and no parsing of the date text.
 */
package io.audioengine.model;

import com.google.gson.annotations.SerializedName;

public class AudioKey {

    @SerializedName("audio_key")
    private String audioKey;
    @SerializedName("audio_date")
    private String audioDate;

    public String getAudioKey() {
        return audioKey;
    }

    public void setAudioKey(String audioKey) {
        this.audioKey = audioKey;
    }

    public String getAudioDate() {
        return audioDate;
    }

    public void setAudioDate(String audioDate) {
        this.audioDate = audioDate;
    }
}
