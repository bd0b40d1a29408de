package com.obmelin.sdk.error;

/**
 * Thrown when the SDK is used before it is configured with valid settings.
 */
public class SDKConfigurationException extends Exception {
    public SDKConfigurationException(String message) {
        super(message);
    }
}
