/*
 * String constants used as keys and values for push notification payloads and their tracking. They
 * are grouped into nested holder classes, each with a private constructor and one shared INSTANCE.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class NotificationKeys {

    @NotNull
    public static final String EVENT = "event";
    @NotNull
    public static final String GOOGLE_MESSAGE_TIMESTAMP = "google.sent_time";
    @NotNull
    public static final String ID =  "push_notification_id";
    @NotNull
    public static final String LABEL = "push_notification_label";
    @NotNull
    public static final String REGISTRATION_TOKEN = "registrationToken";
    @NotNull
    public static final String TYPE = "push_notification_type";
    /**
     * INSTANCE is the only instance, because the constructor below is private.
     */
    @NotNull
    public static final NotificationKeys INSTANCE = new NotificationKeys();

    private NotificationKeys() {}

    /**
     * Groups tracking constants under two further holders, one for statuses and one for options.
     */
    public static final class Tracking {

        @NotNull
        public static final Tracking INSTANCE = new Tracking();

        private Tracking() {}

        /**
         * Capitalised status values, unlike the camel-case key strings used elsewhere in this
         * file.
         */
        public static final class TrackingStatus {

            @NotNull
            public static final String DISMISSED = "Dismissed";
            @NotNull
            public static final String DISPLAYED = "Displayed";
            @NotNull
            public static final TrackingStatus INSTANCE = new TrackingStatus();

            private TrackingStatus() {}
        }

        public static final class TrackingOptions {

            @NotNull
            public static final String DEDUPLICATION = "Deduplication";
            /**
             * The key is spelled deliveryDelayHours even though the constant is named
             * DELIVERY_DELAY.
             */
            @NotNull
            public static final String DELIVERY_DELAY = "deliveryDelayHours";
            @NotNull
            public static final TrackingOptions INSTANCE = new TrackingOptions();

            private TrackingOptions() {}
        }
    }

}
