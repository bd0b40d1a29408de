package com.evtetec.android.networking;

/**
 * Receives the parsed response of a successful call.
 */
public interface Listener<T> {
    void onResponse(T response);
}
