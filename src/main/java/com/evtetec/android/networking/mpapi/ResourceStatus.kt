package com.evtetec.android.networking.mpapi

/**
 * Load state of a resource: finished, failed, or still in flight.
 */
enum class ResourceStatus {
    SUCCESS,
    ERROR,
    LOADING
}
