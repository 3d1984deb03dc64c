/*
 * Serializable, parcelable record that links a book name and product id to a game level id.
 */
package com.calveto.android.data.remote.entity.junior

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class GameBook(
    val gameLevelId: Int,
    val bookName: String,
    val productId: Int
) : Parcelable
