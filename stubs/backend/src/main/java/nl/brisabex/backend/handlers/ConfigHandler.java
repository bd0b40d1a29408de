// Stand-in for the marketplace's backend: app configuration and app status (classic API, snake_case).
package nl.brisabex.backend.handlers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nl.brisabex.backend.Store;

/**
 * GET /api/config.json (config with the app status), GET /api/resources/android_abba_config_v1.json, GET /remoteconfig/values
 * (the Remote Config values: the lowest permitted app version).
 */
public final class ConfigHandler extends ApiHandler {

    public ConfigHandler(Store store) {
        super(store, SNAKE_CASE);
        route("GET", "/api/config.json", r -> config());
        route("GET", "/api/resources/android_abba_config_v1.json", r -> labsConfig());
        route("GET", "/remoteconfig/values", r -> Map.of("android_last_version_permitted", store.lowestPermittedVersion()));
    }

    @Override
    public List<String> contexts() {
        return List.of("/api/config.json", "/api/resources/", "/remoteconfig/");
    }

    /** The labs config: the experiments' groups and the feature switches the Store holds. */
    private Map<String, Object> labsConfig() {
        Map<String, String> abSwitches = store.abSwitches();
        StringBuilder flat = new StringBuilder();
        for (Map.Entry<String, String> ab : abSwitches.entrySet()) {
            if (flat.length() > 0) flat.append(',');
            flat.append(ab.getKey().toLowerCase(Locale.ROOT)).append('_').append(ab.getValue().toLowerCase(Locale.ROOT));
        }
        Map<String, Object> labs = new LinkedHashMap<>();
        labs.put("experimentGroups", Map.of());
        labs.put("abSwitches", abSwitches);
        labs.put("featureSwitches", store.featureSwitches());
        labs.put("flatLabsConfig", flat.toString());
        return labs;
    }

    private Map<String, Object> config() {
        Map<String, Object> statusInfo = null;
        if (store.appStatusMessage() != null) {
            statusInfo = new LinkedHashMap<>();
            statusInfo.put("message", store.appStatusMessage());
        }
        Map<String, Object> appStatus = new LinkedHashMap<>();
        appStatus.put("app_enabled", store.isAppEnabled());
        appStatus.put("status_info", statusInfo);
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("app_status", appStatus);
        config.put("adsense_channel_overrides", List.of());
        config.put("features", Map.of());
        config.put("user_consent", Map.of("required_vendor_list_version", store.consentVendorListVersion()));
        return config;
    }
}
