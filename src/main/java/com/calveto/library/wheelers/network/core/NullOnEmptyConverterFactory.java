/*
 * Retrofit converter factory that wraps the next registered response-body converter and
 * short-circuits bodies whose declared length is zero.
 */
package com.calveto.library.wheelers.network.core;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Returns null for empty response bodies instead of handing them to the next converter.
 */
class NullOnEmptyConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {

        // nextResponseBodyConverter skips this factory and asks later ones, so it only wraps Gson
        // when registered before it.
        final Converter<ResponseBody, Object> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                // contentLength() is -1 when unknown, so chunked bodies still go to the delegate;
                // only an explicit 0 gives null.
                if (body.contentLength() == 0) {
                    return null;
                }
                return delegate.convert(body);
            }
        };
    }
}
