/*
 * Maps a remote profile setting into its stored entity, turning null strings into empty strings
 * and a null value into false.
 */
package com.calveto.android.domain.mapper

import com.calveto.android.data.local.entity.EntitySetting
import com.calveto.android.data.remote.entity.DtoProfileSetting

internal fun DtoProfileSetting.toEntitySetting() = EntitySetting(
    description = description ?: "",
    name = name ?: "",
    settingKey = settingKey ?: "",
    value = value ?: false,
)
