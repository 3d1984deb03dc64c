/*
 * Parses a JSON string into the requested type using the application's shared Jackson mapper.
 */
package com.calveto.library.android.util;

import com.calveto.library.EPFApplication;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class EPFNetworkUtil {

    public static <T> T readValue(Class<T> valueType, String content) throws Exception {
        ObjectMapper mapper = EPFApplication.getObjectMapper();
        // configure changes the shared mapper itself, so ignoring unknown properties also applies
        // to its other users.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return mapper.readValue(content, valueType);
    }
}
