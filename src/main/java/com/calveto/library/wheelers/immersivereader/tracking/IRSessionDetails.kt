/*
 * An immutable triple of integers describing one session, copied by name into the tracking request
 * map.
 */
package com.calveto.library.wheelers.immersivereader.tracking

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class IRSessionDetails(val productId: Int,
                            val characters: Int,
                            val formatId: Int)
