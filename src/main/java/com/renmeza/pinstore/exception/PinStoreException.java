/*
 * Checked exception that carries a numeric code, a user-facing message and the underlying
 * exception's message, each read back through its own getter.
 */
package com.renmeza.pinstore.exception;

public class PinStoreException extends Exception {

    private static final long serialVersionUID = 1L;

    private int exceptionCode;

    private String exceptionMessage;

    private String javaExceptionMessage;

    /**
     * No message is passed to the superclass, so getMessage() returns null; callers read
     * getExceptionMessage instead. CardManager passes an empty string as the third argument for
     * errors it raises itself.
     */
    public PinStoreException(int exceptionCode, String exceptionMessage, String javaExceptionMessage) {
        this.exceptionCode = exceptionCode;
        this.exceptionMessage = exceptionMessage;
        this.javaExceptionMessage = javaExceptionMessage;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }

    public String getExceptionMessage() {
        return exceptionMessage;
    }

    public String getJavaExceptionMessage() {
        return javaExceptionMessage;
    }
}
