package com.evtetec.android.core.datamodel.syi

/**
 * The API an ad being placed goes to. Stored by name in the ad's extra data; UNKNOWN stands for
 * none set yet.
 */
enum class SyiEndpoint {
    UNKNOWN,
    CAPI,
    BFF
}
