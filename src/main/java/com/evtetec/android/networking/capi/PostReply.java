/*
 * Holds one public message string, the only field of this reply.
 */
package com.evtetec.android.networking.capi;

public class PostReply {
    public String message;
}
