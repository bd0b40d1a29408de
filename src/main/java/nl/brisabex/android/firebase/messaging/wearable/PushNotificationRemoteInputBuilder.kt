/*
 * Builds the RemoteInput for wearable actions that need input, labelled with the action's label,
 * offering its preset choices while still allowing free-form text.
 */
package nl.brisabex.android.firebase.messaging.wearable

import androidx.core.app.RemoteInput
import nl.brisabex.android.firebase.messaging.helper.PushNotificationBuilderFactory
import nl.brisabex.android.service.push.NotificationAction

class PushNotificationRemoteInputBuilder(
    private val builderFactory: PushNotificationBuilderFactory,
) {

    fun buildRemoteInput(action: NotificationAction): RemoteInput =
        builderFactory.getRemoteInputBuilder()
            .setLabel(action.label)
            .setChoices(action.inputOptions.inputChoices.toTypedArray())
            .setAllowFreeFormInput(true)
            .build()
}
