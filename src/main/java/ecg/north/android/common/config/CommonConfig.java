/*
 * Holds a shared constant naming the CET time zone identifier.
 */
package ecg.north.android.common.config;

public class CommonConfig {
    public static final String TIMEZONE_CET = "CET";
}
