/*
 * Holds a reported playback location: position, read percentage, and optional page number,
 * reference and time spent.
 */
package com.calveto.android.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * The url key fills part and the section key fills chapter.
 */
data class DtoAudioCurrentLocation (
    @SerializedName("url")
    val part:String,
    @SerializedName("section")
    val chapter:String,
    @SerializedName("position")
    val position:Long,
    @SerializedName("readPercentage")
    val percentage:Double,
    @SerializedName("pageNo")
    val pageNo:Int = 0,
    @SerializedName("reference")
    val reference:String? = null,
    @SerializedName("timeSpentInSec")
    val timeSpentInSec:String? = null
)
