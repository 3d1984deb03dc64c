/*
 * Serializable profile setting whose fields are all nullable, so a JSON null decodes without
 * error.
 */
package com.calveto.android.data.remote.entity

import kotlinx.serialization.Serializable

@Serializable
data class DtoProfileSetting(
    val description: String?,
    val name: String?,
    val settingKey: String?,
    val value: Boolean?
)
