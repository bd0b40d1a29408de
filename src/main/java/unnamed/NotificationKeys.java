package unnamed;

/**
 * Holds only string key constants; the private constructor leaves INSTANCE as the single instance.
 */
public final class NotificationKeys {

    @y3a
    public static final String EVENT = "event";
    @y3a
    public static final String GOOGLE_MESSAGE_TIMESTAMP = "google.sent_time";
    @y3a
    public static final String ID =  "push_notification_id";
    @y3a
    public static final String LABEL = "push_notification_label";
    @y3a
    public static final String REGISTRATION_TOKEN = "registrationToken";
    @y3a
    public static final String TYPE = "push_notification_type";
    @y3a
    public static final NotificationKeys INSTANCE = new NotificationKeys();

    private NotificationKeys() {}

    public static final class Tracking {

        @y3a
        public static final Tracking INSTANCE = new Tracking();

        private Tracking() {}

        /**
         * Status values are capitalised differently from some keys, so compare them exactly as
         * written.
         */
        public static final class TrackingStatus {

            @y3a
            public static final String DISMISSED = "Dismissed";
            @y3a
            public static final String DISPLAYED = "Displayed";
            @y3a
            public static final TrackingStatus INSTANCE = new TrackingStatus();

            private TrackingStatus() {}
        }

        public static final class TrackingOptions {

            @y3a
            public static final String DEDUPLICATION = "Deduplication";
            /**
             * The key name says the delay is measured in hours.
             */
            @y3a
            public static final String DELIVERY_DELAY = "deliveryDelayHours";
            @y3a
            public static final TrackingOptions INSTANCE = new TrackingOptions();

            private TrackingOptions() {}
        }
    }

}
