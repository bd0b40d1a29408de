package com.obmelin.sdk;

/**
 * The charging state sent in a report.
 */
enum BatteryChargingMode {
    UNKNOWN(0),
    CHARGING(1),
    FULL(2),
    UNPLUGGED(3);

    private final int value;

    BatteryChargingMode(int value) {
        this.value = value;
    }

    int getValue() {
        return value;
    }
}
