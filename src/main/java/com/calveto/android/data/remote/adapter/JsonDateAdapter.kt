/*
 * Converts between JSON date strings and Date values for Moshi using a year-month-day pattern,
 * building a fresh formatter on each call.
 */
package com.calveto.android.data.remote.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class JsonDateAdapter {
    @FromJson
    @Throws(ParseException::class)
    fun fromJson(json: String): Date? {
        // Unparseable text throws ParseException rather than returning null.
        return SimpleDateFormat("yyyy-MM-dd").parse(json)
    }

    @ToJson
    fun toJson(date: Date): String {
        return SimpleDateFormat("yyyy-MM-dd").format(date)
    }
}
