/*
 * Holds the notification-center base path as a file-private constant.
 */
@file:JvmName("AlertsApiServiceKt")

package ecg.horizon.android.alerts.api

private const val ALERTS_CENTER_BFF = "notification-center/v1"
