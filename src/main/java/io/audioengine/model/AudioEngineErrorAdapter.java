/*
 * Turns an error JSON object into an AudioEngineEvent with a null id. error_number fills code,
 * message fills message, and the string under code fills shortMessage; other keys are skipped.
 * Writing is passed unchanged to the delegate.
 */
package io.audioengine.model;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class AudioEngineErrorAdapter extends TypeAdapter<AudioEngineEvent> {

    private TypeAdapter<AudioEngineEvent> delegate;

    public AudioEngineErrorAdapter(TypeAdapter<AudioEngineEvent> delegate) {
        this.delegate = delegate;
    }

    @Override
    public AudioEngineEvent read(JsonReader in) throws IOException {
        // The one-argument constructor leaves isError false, and nothing in this read changes it.
        AudioEngineEvent val = new AudioEngineEvent(null);
        in.beginObject();
        String name = null;
        while (in.hasNext()) {
            name = in.nextName();
            // error_number must be an int. For example, a body with error_number 31052 sets code
            // to the value of UNAUTHORIZED.
            if (name.equals("error_number"))
                val.code = in.nextInt();
            else if (name.equals("message"))
                val.message = in.nextString();
            else if (name.equals("code"))
                val.shortMessage = in.nextString();
            else {
                in.skipValue();
            }
        }
        in.endObject();
        return val;
    }

    @Override
    public void write(JsonWriter out, AudioEngineEvent value) throws IOException {
        delegate.write(out, value);
    }
}
