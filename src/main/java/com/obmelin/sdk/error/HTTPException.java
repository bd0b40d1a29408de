package com.obmelin.sdk.error;

/**
 * A failed upload to the SDK's cloud endpoint, handed to the error listener.
 */
public class HTTPException extends Exception {
    public HTTPException(String message) {
        super(message);
    }
}
