/*
 * Maps one named profile setting from JSON, with its on or off state in value.
 */
package com.calveto.android.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * value is a nullable Boolean, so an absent key reads as null, not false.
 */
data class DtoProfileSetting(
    @SerializedName("description")  val description: String?,
    @SerializedName("name")         val name: String?,
    @SerializedName("settingKey")    val settingKey: String?,
    @SerializedName("value") val value: Boolean?)
