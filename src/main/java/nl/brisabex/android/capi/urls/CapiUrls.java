package nl.brisabex.android.capi.urls;

import com.evtetec.android.core.networking.CurrentApiConfig;
import nl.brisabex.android.MpApplication;

/**
 * Resource URLs are built on the configured API endpoint. The endpoint is read on every call, so a
 * configuration change applies to the next URL built.
 */
public class CapiUrls {

    /**
     * @return String with the url used for resource abba config
     */
    public static String getResourceAbbaConfig() {
        return String.format("%s/resources/android_abba_config_v1.json", CurrentApiConfig.INSTANCE.getApiConfig().getApiEndPoint());
    }

    /**
     * url used for resource 1klik
     */
    public static String getResource1Klik() {
        return String.format("%s/resources/1klik.html", CurrentApiConfig.INSTANCE.getApiConfig().getApiEndPoint());
    }


}
