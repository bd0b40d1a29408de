package unnamed;

public final class AlertsConfig {

    /**
     * Relative path of the notification-center service, version 1.
     */
    @NeverNull
    private static final String ALERTS_CENTER_BFF = "notification-center/v1";

}
