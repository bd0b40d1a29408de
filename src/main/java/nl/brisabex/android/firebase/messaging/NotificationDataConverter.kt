/*
 * Wraps MpNotificationData.createDataFor in an injectable class and passes its result on
 * unchanged, null included.
 */
package nl.brisabex.android.firebase.messaging

import nl.brisabex.android.service.push.MpNotificationData

class NotificationDataConverter {

    fun convert(data: Map<String, String>): MpNotificationData? = MpNotificationData.createDataFor(data)
}
