/*
 * Supplies values for TokenInterceptor's headers; tokens are looked up by index.
 */
package com.calveto.library.wheelers.network.core;

public interface HeaderProvider {
    String getClientKey();
    String getDiagnostics();
    String getAuthToken(int index);
    int getHeaderIndex();
}
