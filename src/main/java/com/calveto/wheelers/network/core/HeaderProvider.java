/*
 * Contract for supplying a cookie for a URL, a client id and diagnostics text.
 */
package com.calveto.wheelers.network.core;

public interface HeaderProvider {

    String getCookie(String url);

    String getClientId();

    String getDiagnostics();

}
