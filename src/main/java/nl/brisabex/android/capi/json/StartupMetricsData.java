/*
 * Serializable record of one startup metric: its type and a latency value.
 */
package nl.brisabex.android.capi.json;

import java.io.Serializable;

public class StartupMetricsData implements Serializable {
    public String type;
    public long latency;
}
