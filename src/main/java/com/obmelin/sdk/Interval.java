package com.obmelin.sdk;

/**
 * Bounds of the upload interval in seconds; the disable value stops uploading.
 */
enum Interval {
    DISABLE_INTERVAL_VALUE(0),
    MINIMUM_INTERVAL_VALUE(5),
    MAXIMUM_INTERVAL_VALUE(3600);

    private final int value;

    Interval(int value) {
        this.value = value;
    }

    int getValue() {
        return value;
    }
}
