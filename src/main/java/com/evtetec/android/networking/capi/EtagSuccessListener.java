package com.evtetec.android.networking.capi;

/**
 * Interface definition for a callback to be invoked when a response with an Etag is received.
 */
public interface EtagSuccessListener<T> {

    /**
     * Receives the parsed response together with its etag and the etagIsResourceEtag flag.
     */
    void onResponse(T response, String etag, boolean etagIsResourceEtag);
}
