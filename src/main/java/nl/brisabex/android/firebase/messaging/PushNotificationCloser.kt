package nl.brisabex.android.firebase.messaging

import android.content.Intent

/**
 * Handles closing the push notification that belongs to the given intent.
 */
interface PushNotificationCloser {

    /**
     * Implementations receive the intent that carries the notification to close.
     */
    fun closeNotification(intent: Intent)
}
