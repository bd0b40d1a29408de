package com.evtetec.android.core.ui.activity

import android.content.Intent

/**
 * Implementers receive the full intent, extras included, that began the closing flow.
 */
interface PushNotificationCloser {

    /**
     * Lets implementers hook in when a notification is closed.
     *
     * @param intent Intent that started the closeNotification flow.
     */
    fun closeNotification(intent: Intent)
}
