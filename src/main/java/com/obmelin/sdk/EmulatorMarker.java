/*
 * Holds a fixed set of marker strings, each read back through the package-private getMarker.
 */
package com.obmelin.sdk;

/**
 * Build-property values that mark an emulator rather than a device.
 */
enum EmulatorMarker {
    GENERIC("generic"),
    UNKNOWN("unknown"),
    GOLDFISH("goldfish"),
    RANCHU("ranchu"),
    GOOGLE_SDK("google_sdk"),
    /**
     * Case is kept as written: "Emulator" here and "emulator" below are separate constants.
     */
    MODEL_EMULATOR("Emulator"),
    SDK_BUILD_86("Android SDK built for x86"),
    GENYMOTION("Genymotion"),
    SDK_GOOGLE("sdk_google"),
    SDK("sdk"),
    SDK_X86("sdk_x86"),
    VBOX("vbox86p"),
    EMULATOR("emulator"),
    SIMULATOR("simulator");

    private final String marker;

    EmulatorMarker(String marker) {
        this.marker = marker;
    }

    String getMarker() {
        return marker;
    }
}
