/*
 * Turns a JSON string into one object or a typed list, using the application's shared Jackson
 * ObjectMapper. Both methods switch off failure on unknown properties before reading. Because that
 * changes the shared mapper, the setting carries over to every later user of it. Parse errors
 * reach the caller as Exception.
 */
package com.calveto.android.util;

import com.calveto.wheelers.EPFApplication;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

public class EPFNetworkUtil {

    /**
     * The TypeReference keeps the list's element type, which a plain Class cannot express because
     * of generic erasure.
     */
    public static <T> List<T> mapListResult(TypeReference<List<T>> typeReference, String result) throws Exception {
        ObjectMapper objectMapper = EPFApplication.getObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return objectMapper.readValue(result, typeReference);
    }

    public static <T> T mapResult(Class<T> valueType, String rawResult) throws Exception {

        ObjectMapper objectMapper = EPFApplication.getObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return objectMapper.readValue(rawResult, valueType);
    }
}
