package com.evtetec.android.networking.mpapi

/**
 * Error code
 */
enum class ErrorCode(val value: String) {

    /**
     * Failed API call due to deprecated API endpoint version error code
     */
    DEPRECATED_ENDPOINT_VERSION_USE("DEPRECATED_ENDPOINT_VERSION_USE"),

    /**
     * Force password reset error code
     */
    FORCE_PASSWORD_RESET("FORCE_PASSWORD_RESET"),

    /**
     * Unknown error code
     */
    UNKNOWN("UNKNOWN")
}
