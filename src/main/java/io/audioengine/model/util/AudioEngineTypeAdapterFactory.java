/*
 * Hooks into Gson's adapter lookup so that Content, Account, Checkout and AudioEngineEvent are
 * each handled by a custom adapter wrapped around Gson's own adapter for that type. For any other
 * type, create returns null, and Gson then tries its remaining factories.
 */
package io.audioengine.model.util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import io.audioengine.model.Account;
import io.audioengine.model.AccountAdapter;
import io.audioengine.model.AudioEngineErrorAdapter;
import io.audioengine.model.AudioEngineEvent;
import io.audioengine.model.Chapter;
import io.audioengine.model.Checkout;
import io.audioengine.model.CheckoutAdapter;
import io.audioengine.model.Content;
import io.audioengine.model.ContentAdapter;

/**
 * The TypeAdapterFactory class used during Gson creation.
 */
public class  AudioEngineTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

        // The delegate skips this factory, so a wrapper can call Gson's default adapter for the
        // type without looping back into create.
        final TypeAdapter delegateAdapter = gson.getDelegateAdapter(this, type);
        // This is fetched on every call, whatever the requested type, but only ContentAdapter
        // receives it.
        final TypeAdapter<Chapter> chapterTypeAdapter = gson.getDelegateAdapter(this, new TypeToken<Chapter>() {});
        TypeAdapter adapter = null;

        try {

            if(type.getRawType() == Content.class) {
                adapter = new ContentAdapter(delegateAdapter, chapterTypeAdapter);

            } else if(type.getRawType() == Account.class) {
                adapter = new AccountAdapter(delegateAdapter);

            } else if(type.getRawType() == Checkout.class) {
                adapter = new CheckoutAdapter(delegateAdapter);

            } else if(type.getRawType() == AudioEngineEvent.class) {
                adapter = new AudioEngineErrorAdapter(delegateAdapter);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return adapter;
    }


}
