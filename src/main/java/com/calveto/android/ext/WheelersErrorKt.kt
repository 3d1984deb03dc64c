package com.calveto.android.ext

import com.google.gson.Gson
import okhttp3.ResponseBody

/**
 * Reads an error body of the form {"code": 404, "message": "..."}; a missing or unreadable body
 * gives the "Unknown error" WheelersError.
 */
fun ResponseBody?.parseWheelersError(): WheelersError {
    return runCatching {
        val dto = Gson().fromJson(this!!.string(), WheelersErrorDto::class.java)
        WheelersError(dto.code, Throwable(dto.message))
    }.getOrElse { WheelersError.fromMessage(null) }
}
