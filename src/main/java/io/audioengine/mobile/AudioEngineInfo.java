/*
 * Holds the SDK and API version strings, which Gson serializes under snake_case keys.
 */
package io.audioengine.mobile;

import com.google.gson.annotations.SerializedName;

public class AudioEngineInfo {

    @SerializedName("sdk_version")
    public String sdkVersion;

    @SerializedName("api_version")
    public String apiVersion;

    public AudioEngineInfo(String sdkVersion, String apiVersion) {
        this.sdkVersion = sdkVersion;
        this.apiVersion = apiVersion;
    }

}
