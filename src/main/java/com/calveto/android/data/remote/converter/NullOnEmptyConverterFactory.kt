package com.calveto.android.data.remote.converter

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Returns null for empty response bodies instead of handing them to the next converter.
 */
class NullOnEmptyConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // Looked up once per type, not per response. Passing this skips the factory itself in the
        // lookup.
        val delegate = retrofit.nextResponseBodyConverter<Any?>(this, type, annotations)
        // Only a declared length of 0 counts as empty. An unknown length (-1) still goes to the
        // delegate.
        return Converter<ResponseBody, Any?> { body ->
            if (body.contentLength() == 0L) null else delegate.convert(body)
        }
    }
}
