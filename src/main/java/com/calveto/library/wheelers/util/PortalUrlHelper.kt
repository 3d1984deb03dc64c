package com.calveto.library.wheelers.util

/**
 * Helper object for generating URLs for the Portal API.
 */
internal object PortalUrlHelper {

    /**
     * Returns the URL for fetching the token.
     *
     * @param portalUrl the base URL of the portal.
     * @return the formatted API URL string.
     */
    fun tokenUrl(portalUrl: String?): String {
        // All three URLs build on StringUtil.toHttpsUrl(portalUrl), so the base string is
        // normalised the same way for each.
        return "${StringUtil.toHttpsUrl(portalUrl)}api/ir/token"
    }

    /**
     * Returns the URL for tracking.
     *
     * @param portalUrl the base URL of the portal.
     * @return the formatted API URL string.
     */
    fun trackUrl(portalUrl: String?): String {
        return "${StringUtil.toHttpsUrl(portalUrl)}api/ir/track"
    }

    /**
     * Returns the URL for retrieving reader information for a specific title and format.
     *
     * @param portalUrl the base URL of the portal.
     * @param productId the unique identifier of the product.
     * @param formatId the identifier of the book format.
     * @return the formatted API URL string.
     */
    fun readerInfoUrl(portalUrl: String?, productId: String?, formatId: String?): String {
        // Null productId or formatId is interpolated as the text "null" in the path.
        return "${StringUtil.toHttpsUrl(portalUrl)}/api/titles/$productId/$formatId/readerinfo?preview=false"
    }
}
