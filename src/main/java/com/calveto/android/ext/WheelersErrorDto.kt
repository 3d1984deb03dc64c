/*
 * Plain holder for an error body's code and message, filled by Gson.
 */
package com.calveto.android.ext

data class WheelersErrorDto(
    var code: Int,
    var message: String
)
