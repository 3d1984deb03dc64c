/*
 * Describes one resource group within a decodable level.
 */
package com.calveto.android.data.remote.model.junior

data class DecodableResourcesLevel(
    val groupName: String,
    val decodableId: Int,
    val tagName: String,
    val productTagName: String?,
) {

    /**
     * Only decodableId and tagName go into the query, so groupName and productTagName are left
     * out.
     */
    val query: Map<String, String>
        get() = mapOf(
            "decodableId" to decodableId.toString(),
            "tagname" to tagName
        )


}
