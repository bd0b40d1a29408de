// Stand-in for Firebase Analytics (no registry serves it): keeps the user properties, consent and the logged events in memory, sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One lazily created instance keeps only event names, dropping their params; setConsent merges
 * into earlier settings. Unlike the SDK, it exposes getUserProperties and getLoggedEvents.
 */
public final class FirebaseAnalytics {

    public enum ConsentType {
        AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION
    }

    public enum ConsentStatus {
        GRANTED, DENIED
    }

    private static FirebaseAnalytics instance;

    private final Map<String, String> userProperties = new HashMap<>();
    private final Map<ConsentType, ConsentStatus> consent = new HashMap<>();
    private final List<String> loggedEvents = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }

    public void setConsent(Map<ConsentType, ConsentStatus> consentSettings) {
        consent.putAll(consentSettings);
    }

    public void logEvent(String name, Bundle params) {
        loggedEvents.add(name);
    }

    public Map<String, String> getUserProperties() {
        return userProperties;
    }

    public List<String> getLoggedEvents() {
        return loggedEvents;
    }
}
