/*
 * Single-method interface whose getEmailSubscriptionNotifications takes no arguments and returns
 * Unit.
 */
package com.evtetec.android.networking

interface LegacyApiHelper {
    fun getEmailSubscriptionNotifications()
}
