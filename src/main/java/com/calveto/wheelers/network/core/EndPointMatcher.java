/*
 * Classifies endpoint strings with case-sensitive substring tests, so "portal" or "product"
 * anywhere in the string counts, and null never matches.
 */
package com.calveto.wheelers.network.core;

import javax.inject.Inject;

/**
 * Contains endpoint matching logic for the configured backend.
 */
public class EndPointMatcher {

    @Inject
    public EndPointMatcher() {
    }


    public boolean isPortalEndPoint(String endPoint) {
        return endPoint != null ? endPoint.contains("portal") : false;
    }

    public boolean isProductEndPoint(String endPoint) {
        // For example, "v1/products/42" matches because "products" contains "product".
        return endPoint != null ? endPoint.contains("product") : false;
    }
}
