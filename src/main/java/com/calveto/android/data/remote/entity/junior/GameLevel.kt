/*
 * Serializable, parcelable record that holds a game level's id together with its name.
 */
package com.calveto.android.data.remote.entity.junior

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class GameLevel(
    val gameLevelId: Int,
    val gameLevelName: String
) : Parcelable
