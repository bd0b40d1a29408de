// Stand-in for Firebase Remote Config (not served by the registries reached here): fetch reads the values from the
// backend stand-in (GET {backend.baseUrl}/remoteconfig/values, a JSON object of keys and values), activate makes them
// the ones read; a key without an active value reads the in-app default.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {

    private static final String BASE_URL_PROPERTY = "backend.baseUrl";

    private static FirebaseRemoteConfig instance;

    private final Executor fetchExecutor = Executors.newSingleThreadExecutor();
    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Object> fetched = new HashMap<>();
    private final Map<String, Object> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    /**
     * Firebase's getInstance fails unless a default FirebaseApp was initialized; this stub needs
     * none.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * The settings are only stored and nothing here reads them, so their fetch interval has no
     * effect, unlike Firebase, which applies it to fetches.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        synchronized (this) {
            this.defaults.putAll(defaults);
        }
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(fetchExecutor, () -> {
            fetchValues();
            return activateValues();
        });
    }

    /**
     * The interval argument is ignored and each call asks the backend; Firebase keeps serving
     * cached values younger than the interval.
     */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.call(fetchExecutor, () -> {
            fetchValues();
            return null;
        });
    }

    public Task<Boolean> activate() {
        return Tasks.forResult(activateValues());
    }

    public long getLong(String key) {
        Object value = value(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }

    public String getString(String key) {
        Object value = value(key);
        return value == null ? "" : String.valueOf(value);
    }

    private synchronized Object value(String key) {
        return active.containsKey(key) ? active.get(key) : defaults.get(key);
    }

    private synchronized boolean activateValues() {
        boolean changed = !fetched.equals(active);
        active.clear();
        active.putAll(fetched);
        return changed;
    }

    /** Reads the backend's values; without a backend, or when it fails, the last fetched values stay. */
    private void fetchValues() throws IOException {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY);
        if (baseUrl == null) {
            return;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl.replaceAll("/+$", "") + "/remoteconfig/values").openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            JSONObject values = new JSONObject(body.toString(StandardCharsets.UTF_8.name()));
            Map<String, Object> read = new HashMap<>();
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                read.put(key, values.get(key));
            }
            synchronized (this) {
                fetched.clear();
                fetched.putAll(read);
            }
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        } finally {
            connection.disconnect();
        }
    }
}
