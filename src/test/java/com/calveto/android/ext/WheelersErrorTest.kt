/*
 * Checks how network results become ResultWrapper values. safeApiCallResponse turns an HTTP error
 * into Error with the response's status code, and a thrown IOException into Error with code 499
 * and the exception's message. A success becomes Success with the body. parseWheelersError reads
 * the code and message from a JSON error body.
 */
package com.calveto.android.ext

import android.app.Application
import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WheelersErrorTest {

    @Test
    fun httpAndIoFailuresBecomeTheAppError() = runBlocking {
        val notFound = safeApiCallResponse<String> {
            Response.error(404, "".toResponseBody("text/plain".toMediaType()))
        }
        assertEquals(404, (notFound as ResultWrapper.Error).apiError.httpCode)

        val offline = safeApiCallResponse<String> { throw IOException("no network") }
        // An IOException has no HTTP status, yet the test expects code 499 in the error.
        assertEquals(499, (offline as ResultWrapper.Error).apiError.httpCode)
        assertEquals("no network", offline.apiError.messageText)

        assertEquals("ok", (safeApiCallResponse { Response.success("ok") } as ResultWrapper.Success).value)
    }

    @Test
    fun errorBodyCarriesCodeAndMessage() {
        val error = """{"code":401,"message":"Token expired"}"""
            .toResponseBody("application/json".toMediaType()).parseWheelersError()
        assertEquals(401 to "Token expired", error.httpCode to error.messageText)
        // Called on a null receiver, it gives "Unknown error" as messageText instead of throwing.
        assertEquals("Unknown error", null.parseWheelersError().messageText)
    }
}
