/*
 * Supplies the session id that the network interceptor adds as the Session-Key header on each
 * outgoing request.
 */
package io.audioengine;

public interface SessionProvider {

  public String getSessionId();

}
