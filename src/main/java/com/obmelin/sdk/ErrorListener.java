package com.obmelin.sdk;

/**
 * Receives the errors the SDK meets in the background, such as failed uploads.
 */
public interface ErrorListener {
    void onError(Exception error);
}
