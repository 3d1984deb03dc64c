/*
 * Holds an audiobook's chapter list, read by Gson from the chapters key.
 */
package com.calveto.android.data.remote.model

import com.google.gson.annotations.SerializedName

data class DtoAudioBook (
    @SerializedName("chapters")
    val chapters:List<DtoAudioChapter>)
