/*
 * Serializable level entry whose query getter turns its id and tag into string parameters.
 */
package com.calveto.android.data.remote.entity.junior

import kotlinx.serialization.Serializable

@Serializable
data class DecodableResourcesLevel(
    val groupName: String,
    val decodableId: Int,
    val tagName: String,
    val productTagName: String?
) {
    /**
     * Rebuilt on each read; productTagName is not included, and decodableId 7 becomes "7".
     */
    val query: Map<String, String>
        get() = mapOf("decodableId" to decodableId.toString(), "tagname" to tagName)
}
