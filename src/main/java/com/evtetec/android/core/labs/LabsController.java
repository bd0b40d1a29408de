package com.evtetec.android.core.labs;

import com.evtetec.android.core.eventbus.LabsConfigReceivedEvent;

import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.datamodel.abbatesting.LabsConfig;

/**
 * Holds the labs configuration (A/B test groups and feature switches) for the app and tells when it needs refreshing.
 */
public class LabsController {

    private static final long EXPIRY_MILLIS = TimeUnit.HOURS.toMillis(1);

    private LabsConfig labsConfig = MpSettings.getLabsConfig();

    private long lastRefreshMillis;

    public LabsConfig getLabsConfig() {
        return labsConfig;
    }

    /**
     * Takes a configuration from the backend and announces it with a sticky LabsConfigReceivedEvent.
     */
    public void setLabsConfig(LabsConfig config) {
        labsConfig = config != null ? config : LabsConfig.empty();
        lastRefreshMillis = System.currentTimeMillis();
        EventBus.getDefault().postSticky(new LabsConfigReceivedEvent());
    }

    public boolean isLabsConfigExpired() {
        return System.currentTimeMillis() - lastRefreshMillis > EXPIRY_MILLIS;
    }

    /**
     * Starts a new period with the configuration held and announces it again.
     */
    public void refreshLabs() {
        setLabsConfig(labsConfig);
    }
}
