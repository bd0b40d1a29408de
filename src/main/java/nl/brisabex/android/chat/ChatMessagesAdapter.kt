/*
 * Shows a chat conversation in a RecyclerView, with a single header row at adapter position 0 and
 * messageList entries at positions 1 onward, shifted by headerCount. getItemViewType sorts each
 * message by attachment kind and sender. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the holder back and passes it to a handle method. That method gives the
 * message, plus flags computed by comparing it with the next message in the list, to
 * ChatAdapterHelper. Binding the first message asks ConversationViewModel to load more while fewer
 * messages are loaded than the total, and new data comes in through setMessages.
 */
package nl.brisabex.android.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.utils.BrowserUtils
import nl.brisabex.android.R
import nl.brisabex.android.chat.views.AddressMessageFromOtherViewHolder
import nl.brisabex.android.chat.views.AddressMessageFromYouViewHolder
import nl.brisabex.android.chat.views.AddressMessageViewHolder
import nl.brisabex.android.chat.views.BuyerProtectionHeaderViewHolder
import nl.brisabex.android.chat.views.DefaultMessageFromOtherViewHolder
import nl.brisabex.android.chat.views.DefaultMessageFromYouViewHolder
import nl.brisabex.android.chat.views.DefaultMessageViewHolder
import nl.brisabex.android.chat.views.HeaderViewHolder
import nl.brisabex.android.chat.views.ImageMessageFromOtherViewHolder
import nl.brisabex.android.chat.views.ImageMessageFromYouViewHolder
import nl.brisabex.android.chat.views.ImageMessageViewHolder
import nl.brisabex.android.chat.views.PaymentProposalViewHolder
import nl.brisabex.android.chat.views.PaymentRequestViewHolder
import nl.brisabex.android.chat.views.SystemMessageViewHolder
import nl.brisabex.android.chat.views.UnknownAttachmentViewHolder
import nl.brisabex.android.chat.views.models.BuyerProtectionHeaderItemModel
import nl.brisabex.android.chat.views.models.HeaderItemModel
import nl.brisabex.android.chat.views.models.LegacyHeaderItemModel
import nl.brisabex.android.chat.views.singleconversation.SingleConversationRouter
import nl.brisabex.android.databinding.AttachmentFallbackBinding
import nl.brisabex.android.databinding.ChatBoxLegalNotificationBuyerProtectionHeaderBinding
import nl.brisabex.android.databinding.ChatMessageItemYouBinding
import nl.brisabex.android.databinding.PaymentProposalBinding
import nl.brisabex.android.databinding.PaymentMessageBinding
import nl.brisabex.android.databinding.SystemMessageBinding
import nl.brisabex.android.datamodel.chat.Conversation
import nl.brisabex.android.datamodel.chat.Message

/**
 *
 * Adapter for Chat messages.
 *
 * This Adapter is responsible for querying and binding of VieHolders
 * based on ViewType, ViewHolders and there data.
 *
 */
class ChatMessagesAdapter(
    private val activity: FragmentActivity,
    private val conversationViewModel: ConversationViewModel,
    singleConversationRouter: SingleConversationRouter,
    private val conversation: Conversation,
    private var messageList: List<Message>?,
    private var totalMessagesCount: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The view type numbers only need to be distinct from each other, because onCreateViewHolder
     * and onBindViewHolder both switch on them. The cutoff below works out to 900,000 ms.
     * INVALID_POSITION is what getPositionForPaymentRequestMessage returns when it finds no match.
     */
    companion object {
        private const val VIEW_TYPE_MESSAGE_FROM_YOU = 0
        private const val VIEW_TYPE_MESSAGE_FROM_OTHER = 1
        private const val VIEW_TYPE_MESSAGE_HEADER = 2
        private const val VIEW_TYPE_ADDRESS_FROM_YOU = 3
        private const val VIEW_TYPE_ADDRESS_FROM_OTHER = 4
        private const val VIEW_TYPE_IMAGE_FROM_YOU = 5
        private const val VIEW_TYPE_IMAGE_FROM_OTHER = 6
        private const val VIEW_TYPE_SYSTEM_MESSAGE = 9
        private const val VIEW_TYPE_UNKNOWN_ATTACHMENT = 10
        private const val VIEW_TYPE_PAYMENT_REQUEST = 11
        private const val VIEW_TYPE_PAYMENT_PROPOSAL = 12
        private const val VIEW_TYPE_BUYER_PROTECTION_ALLOWED_HEADER = 13
        const val INVALID_POSITION = -1

        // 15 Minutes
        private const val SINGLE_CONVERSATION_CUTOFF_POINT_MILLIS = 15 * 60 * 1000L
    }

    /**
     * These are the view types that may be visually grouped with a following message.
     * isNextMessageSimilarType requires both neighbours to be in this set, so text followed by an
     * image from the same sender still counts as similar.
     */
    private val simpleMessageType = setOf(
        VIEW_TYPE_MESSAGE_FROM_YOU, VIEW_TYPE_MESSAGE_FROM_OTHER, VIEW_TYPE_ADDRESS_FROM_YOU,
        VIEW_TYPE_ADDRESS_FROM_OTHER, VIEW_TYPE_IMAGE_FROM_YOU, VIEW_TYPE_IMAGE_FROM_OTHER
    )
    /**
     * This is the offset between adapter positions and list indices: adapter position p shows
     * messageList[p - 1], and position 0 is the header.
     */
    private val headerCount: Int = 1
    /**
     * This is a cached size, kept in step by setMessages; getItemCount and hasMoreMessages read it
     * instead of messageList.
     */
    private var currentMessageListSize: Int = messageList?.size ?: 0
    /**
     * The header model is read once when the adapter is built, so this instance keeps that header
     * kind for its whole life, and the cast in onBindViewHolder relies on that.
     */
    private val headerItem: HeaderItemModel = conversationViewModel.headerItem
    private val chatAdapterHelper = ChatAdapterHelper(
        conversation, conversationViewModel, singleConversationRouter, activity, headerCount
    )

    /**
     * Converts an adapter position to a list index, for example position 3 to index 2. A null list
     * throws ArrayIndexOutOfBoundsException, and an index outside the list makes List.get throw,
     * so this must never be called with the header position 0.
     */
    private fun getMessageAtPosition(position: Int): Message = messageList?.get(position - headerCount)
        ?: throw ArrayIndexOutOfBoundsException()

    /**
     * Used only when the message has none of the attachment kinds that getItemViewType checks. As
     * a returned when without else, it must cover every Message.Sender value.
     */
    private fun getViewTypeForNonAttachmentMessage(message: Message): Int {
        return when (message.getSender()) {
            Message.Sender.MP -> VIEW_TYPE_SYSTEM_MESSAGE
            Message.Sender.ME -> VIEW_TYPE_MESSAGE_FROM_YOU
            Message.Sender.OTHER -> VIEW_TYPE_MESSAGE_FROM_OTHER
        }
    }

    /**
     * The address, default and image handlers all pass both grouping flags to the helper: whether
     * the next message arrives within the cutoff, and whether it is a similar message from the
     * same sender.
     */
    private fun handleAddressMessageViewHolder(addressMessageViewHolder: AddressMessageViewHolder, position: Int) {
        val messageAtPosition = getMessageAtPosition(position)
        chatAdapterHelper.setLayoutForAddressMessage(
            addressMessageViewHolder,
            messageAtPosition,
            messageList,
            position,
            isPartOfSingleConversation(messageAtPosition, position),
            isNextMessageSimilarType(messageAtPosition, position)
        )
    }

    private fun handleDefaultMessageViewHolder(messageHolder: DefaultMessageViewHolder, position: Int) {
        val messageAtPosition = getMessageAtPosition(position)
        chatAdapterHelper.setLayoutForDefaultMessageType(
            messageHolder,
            messageAtPosition,
            messageList,
            position,
            isPartOfSingleConversation(messageAtPosition, position),
            isNextMessageSimilarType(messageAtPosition, position)
        )
    }

    private fun handleHeaderViewHolder(headerViewHolder: HeaderViewHolder) {
        headerViewHolder.itemView.setOnClickListener {
            BrowserUtils.openUrlInChromeTab(activity.getString(R.string.chatLegalInfoUrl))
        }
    }

    private fun handleImageMessageViewHolder(imageMessageViewHolder: ImageMessageViewHolder, position: Int) {
        val messageAtPosition = getMessageAtPosition(position)
        chatAdapterHelper.setLayoutForImageMessage(
            imageMessageViewHolder,
            messageAtPosition,
            messageList,
            position,
            isPartOfSingleConversation(messageAtPosition, position),
            isNextMessageSimilarType(messageAtPosition, position)
        )
    }

    /**
     * The payment handlers pass the buyer role from the conversation and the time-grouping flag,
     * but not the similar-type flag, because payment types are not in simpleMessageType.
     */
    private fun handlePaymentProposalViewHolder(paymentProposalViewHolder: PaymentProposalViewHolder, position: Int) {
        val messageAtPosition = getMessageAtPosition(position)
        chatAdapterHelper.setLayoutForPaymentProposalMessage(
            paymentProposalViewHolder,
            messageAtPosition,
            messageList,
            position,
            conversation.amIBuyer(),
            isPartOfSingleConversation(messageAtPosition, position)
        )
    }

    private fun handlePaymentRequestViewHolder(paymentRequestViewHolder: PaymentRequestViewHolder, position: Int) {
        val messageAtPosition = getMessageAtPosition(position)
        chatAdapterHelper.setLayoutForPaymentRequestMessage(
            paymentRequestViewHolder,
            messageAtPosition,
            messageList,
            position,
            conversation.amIBuyer(),
            isPartOfSingleConversation(messageAtPosition, position)
        )
    }

    /**
     * System and unknown-attachment rows receive only the time-grouping flag.
     */
    private fun handleSystemMessageViewHolder(systemMessageViewHolder: SystemMessageViewHolder, position: Int) {
        val messageAtPosition = getMessageAtPosition(position)
        chatAdapterHelper.setLayoutForSystemMessage(
            systemMessageViewHolder,
            messageAtPosition,
            messageList,
            position,
            isPartOfSingleConversation(messageAtPosition, position)
        )
    }

    private fun handleUnknownAttachmentViewHolder(
        unknownAttachmentViewHolder: UnknownAttachmentViewHolder,
        position: Int
    ) {
        val messageAtPosition = getMessageAtPosition(position)
        chatAdapterHelper.setLayoutForUnknownAttachmentType(
            unknownAttachmentViewHolder,
            messageAtPosition,
            messageList,
            position,
            isPartOfSingleConversation(messageAtPosition, position)
        )
    }

    /**
     * This compares the loaded count with the server total. For example, 20 loaded of 35 gives
     * true, and 35 of 35 gives false.
     */
    private fun hasMoreMessages(): Boolean = currentMessageListSize < totalMessagesCount

    /**
     * The last row has no successor, so it is never grouped. For example, with 3 messages
     * itemCount is 4, so realPosition 3 returns false. For realPosition 2 it reads messageList[2],
     * the message shown at position 3.
     */
    private fun isNextMessageSimilarType(message: Message, realPosition: Int): Boolean {
        if (realPosition >= itemCount - 1) return false

        val nextMessage = messageList?.get(realPosition - headerCount + 1) ?: return false

        if (message.senderId != nextMessage.senderId) return false

        return simpleMessageType.contains(getItemViewType(realPosition)) &&
            simpleMessageType.contains(getItemViewType(realPosition + 1))
    }

    /**
     * Returns true when the next message was received less than 900,000 ms later. A gap of 899,999
     * ms gives true, and exactly 900,000 ms gives false. A next message with an earlier
     * receivedDate gives a negative gap, so it also returns true.
     */
    private fun isPartOfSingleConversation(message: Message, realPosition: Int): Boolean {
        if (realPosition >= itemCount - 1) return false
        val nextMessage = messageList?.get(realPosition - headerCount + 1) ?: return false
        return !(nextMessage.receivedDate.time - message.receivedDate.time >= SINGLE_CONVERSATION_CUTOFF_POINT_MILLIS)
    }

    /**
     * Exposed so callers can convert between adapter positions and message list indices.
     */
    fun getHeaderCount(): Int = headerCount

    /**
     * An empty list shows nothing, not even the header. Otherwise the header adds one row, so 5
     * messages give 6 items.
     */
    override fun getItemCount(): Int {
        val messageListSize = currentMessageListSize
        return if (messageListSize == 0) 0 else messageListSize + headerCount
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 is the header, whose type depends on the header model's class. As a returned
        // when without else, it compiles only while these branches cover every HeaderItemModel
        // subtype.
        if (position == 0) {
            return when (headerItem) {
                is LegacyHeaderItemModel -> VIEW_TYPE_MESSAGE_HEADER
                is BuyerProtectionHeaderItemModel -> VIEW_TYPE_BUYER_PROTECTION_ALLOWED_HEADER
            }
        } else {
            val message = getMessageAtPosition(position)

            // The branches are checked in order, so an unknown attachment wins over every other
            // check, and a payment request wins over image, address and proposal checks.
            // Reordering them changes which layout a message that matches several checks gets.
            return when {
                MessageAttachmentUtils.isUnknownAttachmentTypeMessage(message) -> VIEW_TYPE_UNKNOWN_ATTACHMENT
                MessageAttachmentUtils.isPaymentRequestMessage(message) -> VIEW_TYPE_PAYMENT_REQUEST
                MessageAttachmentUtils.isImageTypeMessage(message) && message.isMine -> VIEW_TYPE_IMAGE_FROM_YOU
                MessageAttachmentUtils.isImageTypeMessage(message) -> VIEW_TYPE_IMAGE_FROM_OTHER
                MessageAttachmentUtils.isAddressMessage(message) && message.isMine -> VIEW_TYPE_ADDRESS_FROM_YOU
                MessageAttachmentUtils.isAddressMessage(message) -> VIEW_TYPE_ADDRESS_FROM_OTHER
                MessageAttachmentUtils.isPaymentProposalMessage(message) -> VIEW_TYPE_PAYMENT_PROPOSAL
                else -> getViewTypeForNonAttachmentMessage(message)
            }
        }
    }

    /**
     * The returned value is an adapter position, header included, so its message index is the
     * result minus headerCount. With an empty list itemCount is 0, the range is empty, and
     * INVALID_POSITION comes back.
     */
    fun getPositionForPaymentRequestMessage(paymentRequestId: String): Int {
        // Loop is reversed so the last matching message is found
        for (i in (itemCount - 1) downTo headerCount) {
            if (VIEW_TYPE_PAYMENT_REQUEST == getItemViewType(i)) {
                val attachment = getMessageAtPosition(i).attachment
                if (paymentRequestId == attachment?.paymentRequest?.paymentRequestId) {
                    return i
                }
            }
        }
        return INVALID_POSITION
    }

    /**
     * The itemCount check means the list is not empty. The load is triggered on every bind of
     * position 1 while hasMoreMessages holds. This includes rebinds before setMessages raises the
     * loaded count.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Load more messages when the first message (right after the header) is bound
        if (position == headerCount && hasMoreMessages() && itemCount > headerCount) {
            conversationViewModel.loadMoreMessages()
        }
        // holder.itemViewType is the type the holder was created with, so each cast holds as long
        // as onCreateViewHolder builds the matching class for every type.
        when (holder.itemViewType) {
            VIEW_TYPE_MESSAGE_FROM_YOU -> handleDefaultMessageViewHolder(
                holder as DefaultMessageFromYouViewHolder, position
            )
            VIEW_TYPE_MESSAGE_FROM_OTHER -> handleDefaultMessageViewHolder(
                holder as DefaultMessageFromOtherViewHolder, position
            )
            // The legacy header has no bound data; binding only attaches a click listener that
            // opens the legal info URL from resources in a browser tab.
            VIEW_TYPE_MESSAGE_HEADER -> handleHeaderViewHolder(holder as HeaderViewHolder)
            VIEW_TYPE_ADDRESS_FROM_YOU -> handleAddressMessageViewHolder(
                holder as AddressMessageFromYouViewHolder, position
            )
            VIEW_TYPE_ADDRESS_FROM_OTHER -> handleAddressMessageViewHolder(
                holder as AddressMessageFromOtherViewHolder, position
            )
            VIEW_TYPE_IMAGE_FROM_YOU -> handleImageMessageViewHolder(
                holder as ImageMessageFromYouViewHolder, position
            )
            VIEW_TYPE_IMAGE_FROM_OTHER -> handleImageMessageViewHolder(
                holder as ImageMessageFromOtherViewHolder, position
            )
            VIEW_TYPE_SYSTEM_MESSAGE -> handleSystemMessageViewHolder(
                holder as SystemMessageViewHolder, position
            )
            VIEW_TYPE_UNKNOWN_ATTACHMENT -> handleUnknownAttachmentViewHolder(
                holder as UnknownAttachmentViewHolder, position
            )
            VIEW_TYPE_PAYMENT_REQUEST -> handlePaymentRequestViewHolder(
                holder as PaymentRequestViewHolder, position
            )
            VIEW_TYPE_PAYMENT_PROPOSAL -> handlePaymentProposalViewHolder(
                    holder as PaymentProposalViewHolder, position
            )
            // This cast is valid because getItemViewType returns this type only when headerItem is
            // a BuyerProtectionHeaderItemModel, and headerItem never changes.
            VIEW_TYPE_BUYER_PROTECTION_ALLOWED_HEADER -> (holder as BuyerProtectionHeaderViewHolder).bind(
                headerItem as BuyerProtectionHeaderItemModel
            )
        }
    }

    /**
     * Some rows are built from generated view bindings and others from a plain inflated root view.
     * rootView is a val because each branch assigns it at most once. Every parent is passed with
     * attachToRoot false, so RecyclerView attaches the views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rootView: View
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            VIEW_TYPE_MESSAGE_FROM_YOU -> DefaultMessageFromYouViewHolder(
                ChatMessageItemYouBinding.inflate(inflater, parent, false)
            )
            VIEW_TYPE_MESSAGE_FROM_OTHER -> {
                rootView = inflater
                    .inflate(R.layout.chat_message_item_other, parent, false)
                DefaultMessageFromOtherViewHolder(rootView)
            }
            VIEW_TYPE_MESSAGE_HEADER -> {
                rootView = inflater
                    .inflate(R.layout.chat_box_legal_notification_header, parent, false)
                HeaderViewHolder(rootView)
            }
            VIEW_TYPE_ADDRESS_FROM_YOU -> {
                rootView = inflater
                    .inflate(R.layout.address_message_you, parent, false)
                AddressMessageFromYouViewHolder(rootView)
            }
            VIEW_TYPE_ADDRESS_FROM_OTHER -> {
                rootView = inflater
                    .inflate(R.layout.address_message_other, parent, false)
                AddressMessageFromOtherViewHolder(rootView)
            }
            VIEW_TYPE_IMAGE_FROM_YOU -> {
                rootView = inflater
                    .inflate(R.layout.image_message_item_you, parent, false)
                ImageMessageFromYouViewHolder(rootView)
            }
            VIEW_TYPE_IMAGE_FROM_OTHER -> {
                rootView = inflater
                    .inflate(R.layout.image_message_item_other, parent, false)
                ImageMessageFromOtherViewHolder(rootView)
            }
            VIEW_TYPE_SYSTEM_MESSAGE -> SystemMessageViewHolder(
                SystemMessageBinding.inflate(inflater, parent, false)
            )
            VIEW_TYPE_UNKNOWN_ATTACHMENT -> UnknownAttachmentViewHolder(
                AttachmentFallbackBinding.inflate(inflater, parent, false)
            )
            VIEW_TYPE_PAYMENT_REQUEST -> PaymentRequestViewHolder(
                PaymentMessageBinding.inflate(inflater, parent, false)
            )
            VIEW_TYPE_PAYMENT_PROPOSAL -> PaymentProposalViewHolder(
                PaymentProposalBinding.inflate(inflater, parent, false)
            )
            VIEW_TYPE_BUYER_PROTECTION_ALLOWED_HEADER -> BuyerProtectionHeaderViewHolder(
                ChatBoxLegalNotificationBuyerProtectionHeaderBinding.inflate(inflater, parent, false)
            )
            else -> {
                // Every type that getItemViewType can return has its own branch above, so this
                // fallback only handles other values and shows them as a message from the other
                // side.
                rootView = inflater
                    .inflate(R.layout.chat_message_item_other, parent, false)
                DefaultMessageFromOtherViewHolder(rootView)
            }
        }
    }

    /**
     * This is forwarded to the helper, which handles image rows, so the caller can trigger it once
     * storage permission is granted.
     */
    fun retryImageDownloadAfterAcceptingPermission() = chatAdapterHelper.retryImageDownloadAfterAcceptingPermission()

    /**
     * Replaces the list and both counts together so that getItemCount, getMessageAtPosition and
     * hasMoreMessages stay consistent. No notify call is made here, so visible rows update only
     * when the caller triggers one.
     */
    fun setMessages(messages: List<Message>, totalMessagesCount: Int) {
        this.messageList = messages
        this.currentMessageListSize = messages.size
        this.totalMessagesCount = totalMessagesCount
    }
}
