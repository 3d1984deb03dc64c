/*
 * A Retrofit converter factory that reads String response bodies whole and sends String request
 * bodies as UTF-8 plain text.
 */
package com.calveto.android.data.remote.converter

import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Reads and writes String bodies as plain text; every other type is left to the next converter.
 */
class StringConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // Returning null lets Retrofit try the next factory. This one therefore only applies if it
        // is registered before any other factory that also accepts String.
        if (type != String::class.java) return null
        // OkHttp's string() reads the whole body into memory and closes it.
        return Converter<ResponseBody, String> { body -> body.string() }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        if (type != String::class.java) return null
        return Converter<String, RequestBody> { value -> value.toRequestBody(PLAIN_TEXT) }
    }

    private companion object {
        /**
         * Built once; toRequestBody uses the charset in this media type to encode the string.
         */
        val PLAIN_TEXT = "text/plain; charset=UTF-8".toMediaType()
    }
}
