package com.obmelin.sdk;

/**
 * Keys of the device values in an uploaded report.
 */
enum Report {
    BATTERY_LEVEL("battery"),
    CHARGING_MODE("charging");

    private final String key;

    Report(String key) {
        this.key = key;
    }

    String getKey() {
        return key;
    }
}
