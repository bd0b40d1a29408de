package com.evtetec.android.networking;

/**
 * Receives the error of a failed call.
 */
public interface ErrorListener {
    void onErrorResponse(MpNetworkError error);
}
