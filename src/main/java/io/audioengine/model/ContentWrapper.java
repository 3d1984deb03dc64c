/*
 * Wraps one Content so that Gson writes or reads it under the JSON key "audiobook".
 */
package io.audioengine.model;

import com.google.gson.annotations.SerializedName;

public class ContentWrapper {
    private static final String CONTENT_ATTR = "audiobook";

    @SerializedName(CONTENT_ATTR)
    public Content content;

    public ContentWrapper(Content content) {
        this.content = content;
    }
}
