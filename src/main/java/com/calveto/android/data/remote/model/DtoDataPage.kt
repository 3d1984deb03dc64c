/*
 * Wraps one page of a paged remote result, with items of the caller-chosen type T in resultList.
 */
package com.calveto.android.data.remote.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The paging counts are nullable and are stored as sent, without range checks.
 */
@Serializable
data class DtoDataPage<T>(
    @SerializedName("totalCount") val totalCount: Int?,
    @SerializedName("pageNo") val pageNo: Int?,
    @SerializedName("pageSize") val pageSize: Int?,
    @SerializedName("resultList") val resultList: List<T>?,
)
