/*
 * Decides whether a study may run on this device by matching the running Android API level against
 * the config's supported levels and the device form factor against its supported platforms. config
 * and deviceInfo must be assigned before isSatisfied runs. failureMessage is only set as a side
 * effect of isSatisfied.
 */
package unnamed;

import android.os.Build;

import java.util.HashSet;
import java.util.Iterator;

public final class DeviceAndOsFilter implements StudyFilter {

    @uh6
    public StudyConfig config;

    @uh6
    public DeviceUtils deviceInfo;
    public String failureMessage = "";

    @Override
    public final String getFailureMessage() {
        return failureMessage;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final boolean isSatisfied() {
        boolean flag = false;
        boolean flag2;
        // The device entries are walked through but not checked.
        for (String device : (HashSet<String>) config.devices) {
        }

        // Stops at the first entry that equals the current SDK level, so duplicates do not matter.
        Iterator iterator = config.supportedApiLevels.iterator();
        flag2 = false;
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            // Entries must be decimal strings, and a non-numeric one makes parseInt throw. For
            // example, "33" matches on a device running API 33.
            if (Integer.parseInt((String)iterator.next()) == Build.VERSION.SDK_INT)
            {
                flag2 = true;
                break;
            }
        } while (true);
        if (!flag2)
        {
            failureMessage = (new StringBuilder("Not supported Android API level ")).append(Build.VERSION.SDK_INT).toString();
        }
        Iterator iterator1 = config.supportedPlatforms.iterator();
        String s1;
        do
        {
            if (!iterator1.hasNext())
            {
                break;
            }
            s1 = (String)iterator1.next();
            // "Android" accepts any device, while "AndroidTablet" and "AndroidPhone" match only
            // the form factor that deviceInfo reports. All three are compared ignoring case.
            if ((s1.equalsIgnoreCase("AndroidTablet") && deviceInfo.isTablet()) || (s1.equalsIgnoreCase("AndroidPhone") && !deviceInfo.isTablet()) || s1.equalsIgnoreCase("Android"))
            {
                flag = true;
                break;
            }
        } while (true);
        if (!flag)
        {
            failureMessage = (new StringBuilder("The study is not enabled for ")).append(deviceInfo.isTablet() ? "Android Tablet" : "Android Phone").toString();
        }
        // Both checks run even when the first fails. If both fail, the platform message overwrites
        // the API-level one.
        return flag2 && flag;
    }

    @Override
    public final String getName() {
        return "DeviceAndOsFilter";
    }
}
