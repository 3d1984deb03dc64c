/*
 * Holds the three string fields read from the token response of ImmersiveReaderService.getToken.
 */
package com.calveto.android.reader.wheelers.immersivereader.service

data class AzureTokenResponse(
    var accessToken: String,
    var expiredOn: String,
    var subDomain: String
)
