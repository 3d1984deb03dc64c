/*
 * Reads an Account from a JSON object by streaming its keys. id and name are read directly, each
 * element of the licenses array is parsed as ContentInfo by a plain Gson, and every other key is
 * skipped. Writing is passed whole to the delegate adapter given at construction.
 */
package io.audioengine.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AccountAdapter extends TypeAdapter<Account> {

    private TypeAdapter<Account> delegate;
    private Gson gson;

    public AccountAdapter(TypeAdapter<Account> delegate) {
        this.delegate = delegate;
        // This Gson is built fresh, so adapters registered on the Gson that holds this adapter are
        // not applied to ContentInfo elements.
        gson = new GsonBuilder().create();
    }

    @Override
    public Account read(JsonReader in) throws IOException {
        Account val = new Account();
        in.beginObject();
        String name = null;
        while (in.hasNext()) {
            name = in.nextName();
            // A JSON null under id makes nextLong throw. The purchases key falls through to
            // skipValue, so purchases stays null after a read.
            if (name.equals(Account.ID_ATTR))
                val.id = in.nextLong();
            else if (name.equals(Account.NAME_ATTR))
                val.name = in.nextString();
            else if (name.equals(Account.CONTENT_INFO_ATTR)) {
                List<ContentInfo> items = new ArrayList<ContentInfo>();
                in.beginArray();
                while (in.hasNext()) {
                    items.add(gson.fromJson(in, ContentInfo.class));
                }
                in.endArray();
                val.contentInfo = items;
            } else {
                in.skipValue();
            }
        }
        in.endObject();
        return val;
    }

    @Override
    public void write(JsonWriter out, Account value) throws IOException {
        delegate.write(out, value);
    }
}
