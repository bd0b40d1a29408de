// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which no registry here serves:
// log lines, custom keys and recorded exceptions are kept locally in memory; nothing is sent.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * While collection is off, log and recordException discard their input; custom keys and the user
 * id are still kept.
 */
public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<String> logs = new ArrayList<>();
    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private final List<Throwable> recordedExceptions = new ArrayList<>();
    private boolean collectionEnabled = true;
    private String userId = "";

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public synchronized void log(String message) {
        if (collectionEnabled) logs.add(message);
    }

    public synchronized void recordException(Throwable throwable) {
        if (collectionEnabled) recordedExceptions.add(throwable);
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public synchronized void setUserId(String id) {
        userId = id;
    }
}
