/*
 * Holds an optional message from a session report, null by default.
 */
package com.calveto.library.wheelers.immersivereader.tracking

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class SendIRSessionDetailsResponse(var message: String? = null)
