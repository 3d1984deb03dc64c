/*
 * Thrown by MrCrypto calls such as decryptFrom and read, carrying either a message or a wrapped
 * exception.
 */
package io.audioengine.exceptions;

public class MrCryptoException extends AudioEngineException {

    static final long serialVersionUID = -233823124229948L;

    public MrCryptoException(String msg) {
        super(msg);
    }

    public MrCryptoException(Exception exception){
        super(exception);
    }

}
