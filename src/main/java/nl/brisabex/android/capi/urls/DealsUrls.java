/*
 * Builds deals API URLs from the configured deals endpoint and appends the source and the app's
 * version code as query parameters.
 */
package nl.brisabex.android.capi.urls;

import com.evtetec.android.core.networking.CurrentApiConfig;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import nl.brisabex.android.MpApplication;

public class DealsUrls {

    private static String getDealsEndpoint() {
        return CurrentApiConfig.INSTANCE.getApiConfig().getDealsEndPoint();
    }

    public static String getDeal(int dealId) {
        // The enriched parameters are joined into the pattern before formatting, so deal 42 gives
        // "<endpoint>/deals/42?source=android&version=<code>".
        return String.format("%s/deals/%s?" + getEnrichedDealsUrlParams(), getDealsEndpoint(), dealId);
    }

    public static String getLiveDeals() {
        return String.format("%s/deals/live?exclude_channels=app,android&" +
                getEnrichedDealsUrlParams(), getDealsEndpoint());
    }

    public static String getEnrichedDealsUrlParams() {
        // Stays "version=0" when the package lookup throws, because the exception is caught and
        // ignored.
        String deviceParams = "source=android&version=0";
        try {
            PackageInfo info = MpApplication.getInstance().getPackageManager()
                    .getPackageInfo(MpApplication.getInstance().getPackageName(), 0);
            deviceParams = "source=android&version=" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return deviceParams;
    }

}
