/*
 * Serializable level group whose supplier id and tag name become request query parameters.
 */
package com.calveto.android.data.remote.model.junior

import kotlinx.serialization.Serializable

@Serializable
data class LevelledGroup(
    val groupName: String,
    val tagName: String,
    val supplierId: Int,
) {

    fun getQuery() = mapOf(
        "supplierid" to supplierId.toString(),
        "tagName" to tagName,
    )
}
