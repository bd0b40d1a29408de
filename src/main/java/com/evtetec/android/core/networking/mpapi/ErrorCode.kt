/*
 * Enumerates error codes, each with a value string identical to its constant name, UNKNOWN
 * included.
 */
package com.evtetec.android.core.networking.mpapi

enum class ErrorCode(val value: String) {
    DEPRECATED_ENDPOINT_VERSION_USE("DEPRECATED_ENDPOINT_VERSION_USE"),
    FORCE_PASSWORD_RESET("FORCE_PASSWORD_RESET"),
    CREDENTIALS_MUST_BE_UPDATED("CREDENTIALS_MUST_BE_UPDATED"),
    UNKNOWN("UNKNOWN"),
}
