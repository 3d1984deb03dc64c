package io.audioengine.model.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Empty strings returned instead of Dates as null breaks GSON Date Type Adapter.  This custom Type deserializer will catch
 * any empty strings returned as null, and prevent the parse exception.
 */
public class SeriouslyThoughEmptyStringsAreNotDatesDeserializer implements JsonDeserializer<Date> {

    /**
     * A new formatter is built on each call rather than shared, because SimpleDateFormat is not
     * thread-safe.
     */
    private SimpleDateFormat dateFormatter;
    private String dateFormat;

    /**
     * The default pattern takes a date with no time part, for example "2020-01-31".
     */
    public SeriouslyThoughEmptyStringsAreNotDatesDeserializer() {
        this.dateFormat = "yyyy-MM-dd";
    }

    /**
     * The pattern must be valid SimpleDateFormat syntax, or the constructor call inside
     * deserialize will throw.
     */
    public SeriouslyThoughEmptyStringsAreNotDatesDeserializer(String dateFormat) {

        this.dateFormat = dateFormat;
    }

    @Override
    public Date deserialize(JsonElement element,
                            Type arg1,
                            JsonDeserializationContext arg2) throws JsonParseException {

        dateFormatter = new SimpleDateFormat(this.dateFormat);

        // An empty string means no date and yields null instead of a parse failure; getAsString
        // throws if the element is not a primitive.
        if(!element.getAsString().equals("")) {

            try {

                return dateFormatter.parse(element.getAsString());

            } catch (ParseException e) {

                // Only the message is carried over, so the original ParseException is lost as the
                // cause.
                throw new JsonParseException(e.getMessage());
            }

        }

        return null;
    }
}
