/*
 * Fills chat message view holders for an adapter by handing each message type's content to its own
 * helper, then applying the rules all rows share. Those shared rules are the time label, the day
 * header, the read tick and avatar on the user's own messages, and the spacing below a bubble.
 * Every setLayoutFor method runs its type helper first and then setDateAndTime. Positions arrive
 * as adapter positions, and headerCount is subtracted to index messageList, so the list must hold
 * only messages in adapter order. The helpers are built once in the constructor and all share the
 * same activity, conversation view model and, where passed, conversation and router.
 */
package nl.brisabex.android.chat

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity

import nl.brisabex.android.utils.widgets.BarcodeGenerator
import nl.brisabex.android.chat.DisplayUtils
import nl.brisabex.android.utils.profilePictureUrlForNavigationDrawer
import com.evtetec.android.core.utils.toCalendar
import nl.brisabex.android.utils.imagecaching.ImageManager

import java.util.Calendar

import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.chat.payment.PaymentAnalyticsHelper
import nl.brisabex.android.chat.payment.PaymentRequestMessageHelper
import nl.brisabex.android.chat.payment.proposal.PaymentProposalViewHelper
import nl.brisabex.android.chat.systemmsg.SystemMessageHelper
import nl.brisabex.android.chat.views.AddressMessageFromYouViewHolder
import nl.brisabex.android.chat.views.AddressMessageViewHolder
import nl.brisabex.android.chat.views.DefaultMessageFromYouViewHolder
import nl.brisabex.android.chat.views.DefaultMessageViewHolder
import nl.brisabex.android.chat.views.ImageMessageFromYouViewHolder
import nl.brisabex.android.chat.views.ImageMessageViewHolder
import nl.brisabex.android.chat.views.PaymentProposalViewHolder
import nl.brisabex.android.chat.views.PaymentRequestViewHolder
import nl.brisabex.android.chat.views.SystemMessageViewHolder
import nl.brisabex.android.chat.views.UnknownAttachmentViewHolder
import nl.brisabex.android.chat.views.singleconversation.SingleConversationRouter
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.datamodel.chat.Conversation
import nl.brisabex.android.datamodel.chat.Message

/**
 * A helper class that helps set specific data for different type of messages.
 */
@StabilityInferred(parameters = 0)
class ChatAdapterHelper(
    conversation: Conversation,
    conversationViewModel: ConversationViewModel,
    singleConversationRouter: SingleConversationRouter,
    activity: FragmentActivity,
    private val headerCount: Int
) {
    /**
     * Each helper is created once here and reused for every bound row, so any state a helper keeps
     * lasts as long as this object.
     */
    private val defaultMessageHelper: DefaultMessageHelper = DefaultMessageHelper(activity, conversationViewModel)
    private val addressMessageHelper: AddressMessageHelper = AddressMessageHelper()
    /**
     * The image helper gets the application-wide image manager, the same one setAvatar uses for
     * the user's picture.
     */
    private val imageMessageHelper: ImageMessageHelper = ImageMessageHelper(activity, conversation, conversationViewModel, MpApplication.getInstance().imageManager)
    private val paymentMessageHelper: PaymentRequestMessageHelper = PaymentRequestMessageHelper(activity, singleConversationRouter, conversation, conversationViewModel)
    /**
     * The analytics helper is keyed by the conversation's item id and other participant id, so it
     * is fixed to this one conversation.
     */
    private val paymentProposalViewHelperNew: PaymentProposalViewHelper = PaymentProposalViewHelper(
        activity,
        conversation,
        conversationViewModel,
        PaymentAnalyticsHelper(conversation.itemId, conversation.otherParticipantId)
    )
    private val systemMessageHelper = SystemMessageHelper(activity, conversationViewModel, singleConversationRouter, MessageActionHelper(), BarcodeGenerator())
    private val unknownAttachmentMessageHelper = UnknownAttachmentMessageHelper(activity)
    /**
     * Kept only so setDateAndTime can format the message time.
     */
    private val context: Context = activity

    /**
     * Only forwards to the image helper, which owns any pending download to retry.
     */
    fun retryImageDownloadAfterAcceptingPermission() {
        imageMessageHelper.retryImageDownloadAfterAcceptingPermission()
    }

    /**
     * System messages get no read indicator or bottom spacing, only their content plus time and
     * day header.
     */
    fun setLayoutForSystemMessage(messageHolder: SystemMessageViewHolder, message: Message, messageList: List<Message>?,
                                  position: Int, isPartOfSingleConversation: Boolean) {
        systemMessageHelper.setSystemMessage(messageHolder, message)
        setDateAndTime(messageHolder.binding.timestamp.chatMessageTimestamp, messageHolder.binding.dateTimeHeader.chatDateTimeHeader, message, messageList, position, isPartOfSingleConversation)
    }

    fun setLayoutForUnknownAttachmentType(messageHolder: UnknownAttachmentViewHolder, message: Message, messageList: List<Message>?,
                                          position: Int, isPartOfSingleConversation: Boolean) {
        unknownAttachmentMessageHelper.setUnknownAttachmentMessage(messageHolder, message)
        setDateAndTime(messageHolder.chatMessageTimestampView, messageHolder.chatDateTimeHeader, message, messageList, position, isPartOfSingleConversation)
    }

    fun setLayoutForDefaultMessageType(messageHolder: DefaultMessageViewHolder, message: Message, messageList: List<Message>?, position: Int,
                                       isPartOfSingleConversation: Boolean, isNextMessageSameType: Boolean) {
        // Content is set before the shared rules so that the timestamp, header and spacing are
        // applied last.
        defaultMessageHelper.setDefaultTypeMessage(messageHolder, message)
        setDateAndTime(messageHolder.chatMessageTimestamp, messageHolder.chatDateTimeHeader, message, messageList, position, isPartOfSingleConversation)
        if (message.isMine) {
            // The cast assumes the adapter created a from-you holder for every message where
            // isMine is true; another holder type would throw ClassCastException here.
            val dfm = messageHolder as DefaultMessageFromYouViewHolder
            setReadIndicatorAndAvatarForYou(message, dfm.avatar, dfm.messageReadIndicator)
        }
        setMessageBottomSpace(isPartOfSingleConversation, isNextMessageSameType, messageHolder.messageTextBottomSpace)
    }

    fun setLayoutForImageMessage(
        messageHolder: ImageMessageViewHolder, message: Message, messageList: List<Message>?,
        position: Int, isPartOfSingleConversation: Boolean, isNextMessageSameType: Boolean
    ) {
        imageMessageHelper.setImageTypeMessage(messageHolder, message)
        setDateAndTime(messageHolder.chatMessageTimestamp, messageHolder.chatDateTimeHeader, message, messageList, position, isPartOfSingleConversation)
        if (message.isMine) {
            // The image variant exposes its avatar and read indicator under different property
            // names, but they get the same treatment as in the default layout.
            val imgFM = messageHolder as ImageMessageFromYouViewHolder
            setReadIndicatorAndAvatarForYou(message, imgFM.userAvatarLoggedIn, imgFM.messageThumbnailReadIndicator)
        }
        setMessageBottomSpace(isPartOfSingleConversation, isNextMessageSameType, messageHolder.messageTextBottomSpace)
    }

    fun setLayoutForAddressMessage(messageHolder: AddressMessageViewHolder, message: Message, messageList: List<Message>?,
                                   position: Int, isPartOfSingleConversation: Boolean, isNextMessageSameType: Boolean) {
        addressMessageHelper.setAddressMessage(messageHolder, message)
        setDateAndTime(messageHolder.chatMessageTimestamp, messageHolder.chatDateTimeHeader, message, messageList, position, isPartOfSingleConversation)
        if (message.isMine) {
            val dfm = messageHolder as AddressMessageFromYouViewHolder
            setReadIndicatorAndAvatarForYou(message, dfm.userAvatarLoggedIn, dfm.messageReadIndicator)
        }
        setMessageBottomSpace(isPartOfSingleConversation, isNextMessageSameType, messageHolder.messageTextBottomSpace)
    }

    /**
     * amIBuyer alone picks the buyer or seller rendering. Unlike payment requests, proposals never
     * show a read indicator.
     */
    fun setLayoutForPaymentProposalMessage(
        messageHolder: PaymentProposalViewHolder, message: Message, messageList: List<Message>?, position: Int,
        amIBuyer: Boolean, isPartOfSingleConversation: Boolean
    ) {
        if (amIBuyer) {
            paymentProposalViewHelperNew.setPaymentProposalForBuyer(messageHolder, message)
        } else {
            paymentProposalViewHelperNew.setPaymentProposalForSeller(messageHolder, message)
        }
        setDateAndTime(messageHolder.chatMessageTimestamp, messageHolder.chatDateTimeHeader, message, messageList, position, isPartOfSingleConversation)
    }

    fun setLayoutForPaymentRequestMessage(messageHolder: PaymentRequestViewHolder, message: Message, messageList: List<Message>?, position: Int,
                                          amIBuyer: Boolean, isPartOfSingleConversation: Boolean) {
        if (amIBuyer) {
            paymentMessageHelper.setBuyerPaymentRequestMessage(messageHolder, message)
        } else {
            paymentMessageHelper.setSellerPaymentRequestMessage(messageHolder, message)
        }
        setDateAndTime(messageHolder.chatMessageTimestamp, messageHolder.chatDateTimeHeader, message, messageList, position, isPartOfSingleConversation)
        // Payment requests show a read tick for the user's own messages but no avatar, so
        // setReadIndicator is called directly and failedToSend is not checked.
        if (message.isMine) {
            setReadIndicator(messageHolder.paymentReadIndicator, message)
        }
    }

    private fun setDateAndTime(
        timeStamp: TextView,
        dateHeader: TextView,
        message: Message,
        messageList: List<Message>?,
        position: Int,
        isPartOfSingleConversation: Boolean
    ) {
        // The time text is always set, but the label is hidden inside a single-conversation view.
        // The day header is decided separately and is not affected by that flag.
        timeStamp.text = DisplayUtils.getMessagesDisplayTime(context, message.receivedDate)
            .also { timeStamp.visibility = if (isPartOfSingleConversation) View.GONE else View.VISIBLE }
        showDateHeader(message, messageList, position, dateHeader)
    }

    private fun showDateHeader(message: Message, messageList: List<Message>?, position: Int, dateTimeHeader: TextView) {
        // With no list or a position inside the header rows, the header's visibility and text are
        // left as they were.
        messageList ?: return
        if (position < headerCount) {
            return
        }
        // The header is hidden explicitly when not needed, so a reused view does not keep a header
        // from an earlier message.
        val showDateHeader = canShowHeader(position, message, messageList)
        dateTimeHeader.visibility = if (showDateHeader) View.VISIBLE else View.GONE
        if (showDateHeader) {
            dateTimeHeader.text = DisplayUtils.getMessagesHeader(message.receivedDate)
        }
    }

    // A header is shown for the first message and whenever the day changes from the previous message.
    private fun canShowHeader(position: Int, message: Message, messageList: List<Message>?): Boolean {
        // position equal to headerCount is the first message in messageList, so it always gets a
        // header.
        if (position == headerCount) {
            return true
        }
        // The previous message sits at position - headerCount - 1. For example, with headerCount 2
        // and position 5 the current message is index 3 and the previous one is index 2.
        val previousTime = messageList!![position - headerCount - 1].receivedDate
        val previousCalendar = previousTime.toCalendar()
        val currentCalendar = message.receivedDate.toCalendar()
        // Both year and day of year are compared, so 1 January of two different years still counts
        // as a new day.
        return previousCalendar[Calendar.YEAR] != currentCalendar[Calendar.YEAR] ||
            previousCalendar[Calendar.DAY_OF_YEAR] != currentCalendar[Calendar.DAY_OF_YEAR]
    }

    private fun setReadIndicator(msgReadIndicator: ImageView, message: Message) {
        // Checks run in order, so a read message shows the read tick whatever its sending status.
        // Synced is checked before sent, and any other status hides the indicator.
        when {
            message.isRead -> setMessageReadIndicatorIcon(
                R.drawable.message_read_tick,
                msgReadIndicator
            )
            message.sendingStatus == Message.SendingStatus.SYNCED -> setMessageReadIndicatorIcon(
                R.drawable.message_synced_tick,
                msgReadIndicator
            )
            message.sendingStatus == Message.SendingStatus.SENT -> setMessageReadIndicatorIcon(
                R.drawable.message_sent_tick,
                msgReadIndicator
            )
            else -> showMessageReadIndicator(false, msgReadIndicator)
        }
    }

    private fun setMessageReadIndicatorIcon(resource: Int, msgReadIndicator: ImageView) {
        // Makes the indicator visible before setting the icon, because the else branch of
        // setReadIndicator may have hidden it on a reused view.
        showMessageReadIndicator(true, msgReadIndicator)
        msgReadIndicator.setImageResource(resource)
    }

    private fun showMessageReadIndicator(isVisible: Boolean, msgReadIndicator: ImageView) {
        msgReadIndicator.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun setMessageBottomSpace(
        isPartOfSingleConversation: Boolean,
        isNextMsgSameType: Boolean,
        messageBottomSpace: Space
    ) {
        // Space is removed only when both flags are true. For example, two text messages in a row
        // inside a single conversation sit flush, while a different next type or a normal list
        // keeps the gap.
        messageBottomSpace.visibility = if (isPartOfSingleConversation && isNextMsgSameType) View.GONE else View.VISIBLE
    }

    private fun setReadIndicatorAndAvatarForYou(message: Message, avatar: ImageView, readIndicator: ImageView) {
        // A failed message hides both avatar and indicator. Otherwise the avatar is set first and
        // then the tick.
        if (message.failedToSend) {
            showMessageReadIndicator(false, readIndicator)
            avatar.visibility = View.GONE
        } else {
            setAvatar(avatar)
            setReadIndicator(readIndicator, message)
        }
    }

    private fun setAvatar(profilePictureView: ImageView?) {
        // A missing avatar view is skipped, and the read indicator is still handled by the caller.
        profilePictureView ?: return

        val currentUser = MpDataModel.getInstance().currentUser
        // The picture check uses the profilePicture field, but the load uses
        // profilePictureUrlForNavigationDrawer. So a non-blank picture is what makes the avatar
        // visible.
        val profilePicture = currentUser?.profilePicture
        // Hide the avatar when there is no user or no profile picture is set.
        if (currentUser == null || profilePicture.isNullOrBlank()) {
            profilePictureView.visibility = View.GONE
            return
        }

        profilePictureView.visibility = View.VISIBLE
        val imageManager: ImageManager = MpApplication.getInstance().imageManager
        // The bitmap is loaded in the background by the shared image manager. The view is made
        // visible before the load finishes, and both trailing arguments are passed as null.
        imageManager.loadBitmapInBackground(currentUser.profilePictureUrlForNavigationDrawer, profilePictureView, null, null)
    }
}
