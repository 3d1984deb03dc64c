package io.audioengine.model.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * This custom deserializer catches empty strings that they send saying they are longs, preventing exceptions
 * during parsing.
 */
public class SeriouslyThoughEmptyStringsAreNotLongsDeserializer implements JsonDeserializer<Long> {

    @Override
    public Long deserialize(JsonElement element,
                            Type arg1,
                            JsonDeserializationContext arg2) throws JsonParseException {

        // Non-empty text must be numeric, or getAsLong throws NumberFormatException.
        if(!element.getAsString().equals("")) {

            return element.getAsLong();

        } else {

            // An empty string becomes 0, not null, so callers cannot tell an absent value from a
            // real zero.
            return new Long(0);
        }
    }
}
