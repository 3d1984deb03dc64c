/*
 * Holds a fetched token reply as three mutable strings: the access token, its expiry and the
 * subdomain.
 */
package com.calveto.library.wheelers.immersivereader.service

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class AzureTokenResponse(
    var accessToken: String,
    var expiredOn: String,
    var subDomain: String
)
