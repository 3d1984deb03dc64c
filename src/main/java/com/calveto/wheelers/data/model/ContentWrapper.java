/*
 * Wraps a Content so that Gson writes it under the "audiobook" key, for example as a request body.
 */
package com.calveto.wheelers.data.model;

import com.google.gson.annotations.SerializedName;

public class ContentWrapper {

    @SerializedName(CONTENT_ATTR)
    public Content content;

    private static final String CONTENT_ATTR = "audiobook";

    public ContentWrapper(Content content) {
        this.content = content;
    }
}
