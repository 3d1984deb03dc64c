/*
 * Carries a single patron id; patronId has no default, so decoding requires it.
 */
package com.calveto.android.data.remote.entity.serialized

import kotlinx.serialization.Serializable

@Serializable
data class DtoPatron(val patronId: Int)
