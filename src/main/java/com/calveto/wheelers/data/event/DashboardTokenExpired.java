/*
 * Holds one portal URL string, set at construction and read back through a single getter.
 */
package com.calveto.wheelers.data.event;

public class DashboardTokenExpired {
    private String mPortalUrl;

    public DashboardTokenExpired(String portalUrl) {
        mPortalUrl = portalUrl;
    }

    public String getPortalUrl() {
        return mPortalUrl;
    }
}
