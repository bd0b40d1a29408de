/*
 * Holds string keys for push notifications. ID, LABEL and TYPE are read as intent extras when a
 * notification is closed, and the nested objects hold the analytics action and label names.
 */
package nl.brisabex.android.firebase.messaging

object PushNotificationConstants {
    const val EVENT = "event"
    const val GOOGLE_MESSAGE_TIMESTAMP = "google.sent_time"

    const val ID = "push_notification_id"
    const val TYPE = "push_notification_type"
    const val LABEL = "push_notification_label"

    const val WEARABLE = "wearable "

    const val REGISTRATION_TOKEN = "registrationToken"

    object Analytics {

        object Action {
            const val DELIVERY_DELAY = "deliveryDelayHours"
            const val DEDUPLICATION = "Deduplication"
        }

        object Label {
            const val DISPLAYED = "Displayed"
            const val DISMISSED = "Dismissed"
        }
    }
}
