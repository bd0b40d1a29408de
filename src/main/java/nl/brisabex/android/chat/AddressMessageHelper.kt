/*
 * Shows the address part of a chat address message in its view holder and makes the row open that
 * address in Google Maps when tapped, toggling failure indicators on the user's own messages. A
 * tap runs from the item listener through onAddressClick, which reads the displayed text back, to
 * startMap, which logs an analytics event only after the map activity launched.
 */
package nl.brisabex.android.chat

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents

import nl.brisabex.android.chat.views.AddressMessageFromYouViewHolder
import nl.brisabex.android.chat.views.AddressMessageViewHolder
import nl.brisabex.android.datamodel.chat.Message
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

@StabilityInferred(parameters = 0)
class AddressMessageHelper {
    private fun onAddressClick(addressTV: TextView) {
        // The address is read from the TextView at tap time, so it is whatever setAddressMessage
        // last bound there; a null address was bound as empty text and is skipped as blank.
        val address = addressTV.text.toString()
        if (address.isNotBlank()) {
            startMap(address, addressTV.context)
        }
    }

    private fun setMyAddressMessageFailState(
        isFailed: Boolean,
        addressMessageYouViewHolder: AddressMessageFromYouViewHolder,
    ) {
        addressMessageYouViewHolder.sendFailure.visibility = if (isFailed) View.VISIBLE else View.GONE
        addressMessageYouViewHolder.sendFailureIcon.visibility = if (isFailed) View.VISIBLE else View.GONE
    }

    private fun startMap(address: String, context: Context) {
        try {
            // With 0,0 and a q query, the map app searches for the address text; encoding keeps
            // spaces and commas from breaking the URI.
            val gmmIntentUrl = "geo:0,0?q=${Uri.encode(address)}"
            val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse(gmmIntentUrl))
            // With the package pinned, a missing Maps app makes startActivity throw instead of
            // offering another app, and the tracking call below is then skipped.
            mapIntent.setPackage("com.google.android.apps.maps")
            context.startActivity(mapIntent)

            MpAnalyticsTracker.trackEvent(
                GAEventCategory.CHAT_CONVERSATION,
                GoogleAnalyticsEvents.SHARE_ADDRESS.value,
                "AddressMessageClicked",
            )
        } catch (e: ActivityNotFoundException) {
            // Maps app not available; the click is silently ignored.
        }
    }

    fun setAddressMessage(
        addressMessageViewHolder: AddressMessageViewHolder,
        message: Message,
    ) {
        val addressMessage = message.text

        val addressOnly: String? = MessageAttachmentUtils.getAddressOnly(addressMessage)

        addressMessageViewHolder.chatMessage.text = addressOnly.orEmpty()

        addressMessageViewHolder.chatMessage.visibility = if (message.failedToSend) View.GONE else View.VISIBLE
        addressMessageViewHolder.itemView.setOnClickListener {
            onAddressClick(
                addressMessageViewHolder.chatMessage,
            )
        }

        // Own messages must be bound with an AddressMessageFromYouViewHolder, or this cast throws
        // ClassCastException.
        if (message.isMine) {
            setMyAddressMessageFailState(
                message.failedToSend,
                addressMessageViewHolder as AddressMessageFromYouViewHolder,
            )
        }
    }
}
