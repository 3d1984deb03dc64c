/*
 * One operation shaped like a JSON Patch entry, with op, path and value keys.
 */
package com.calveto.android.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * op defaults to replace; path and value default to null.
 */
data class DtoProfileRequest(
    @SerializedName("op") val op: String? = "replace",
    @SerializedName("path")     val path: String? = null,
    @SerializedName("value")    val value: String? = null)
