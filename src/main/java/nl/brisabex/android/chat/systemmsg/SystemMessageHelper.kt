/*
 * Fills a SystemMessageViewHolder from a Message, mostly from message.attachment.systemMessage,
 * and wires up the taps. setSystemMessage is the only public entry point and fills the header,
 * body, footer and barcode in that order. Missing text falls back to an empty string or a default,
 * and blank text hides its view. At most one action button is shown, and only if
 * messageActionHelper supports it. Taps go to conversationViewModel, singleConversationRouter or
 * ActionPerformer.
 */
package nl.brisabex.android.chat.systemmsg

import android.graphics.Bitmap
import android.view.View

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.evtetec.android.core.datamodel.SystemMessageTheme
import nl.brisabex.android.utils.widgets.BarcodeGenerator

import nl.brisabex.android.R
import nl.brisabex.android.chat.ConversationViewModel
import nl.brisabex.android.chat.MessageActionHelper
import nl.brisabex.android.chat.MessageActionHelper.LinkType
import nl.brisabex.android.chat.SupportedMessageActionsToDisplay
import nl.brisabex.android.chat.views.SystemMessageViewHolder
import nl.brisabex.android.chat.views.singleconversation.SingleConversationRouter
import nl.brisabex.android.datamodel.action.ActionPerformer
import nl.brisabex.android.datamodel.chat.Message
import nl.brisabex.android.datamodel.chat.MessageAction
import nl.brisabex.android.datamodel.chat.Messages

@StabilityInferred(parameters = 0)
class SystemMessageHelper(
    private val activity: FragmentActivity,
    private val conversationViewModel: ConversationViewModel,
    private val singleConversationRouter: SingleConversationRouter,
    private val messageActionHelper: MessageActionHelper,
    private val barcodeGenerator: BarcodeGenerator
) {
    // Only a single action is shown on a system message
    private fun getActionForSystemMessage(actions: List<MessageAction?>): MessageAction? {
        // Exactly one entry is returned as is. An empty list or one with two or more entries gives
        // null, so several actions mean no button.
        return if (actions.size == 1) {
            actions[0]
        } else {
            null
        }
    }

    /**
     * Actions in the system message body win. message.actions is checked only when the body gives
     * no single action, for example when its list is missing or has two entries.
     */
    private fun getSystemMessageAction(message: Message): MessageAction? {
        val systemMessageAction = message.attachment
            ?.systemMessage
            ?.body
            ?.actions
            ?.let { getActionForSystemMessage(it) }

        return systemMessageAction ?: message.actions?.let { getActionForSystemMessage(it) }
    }

    /**
     * Returns the label only when the action, its link and its label are all non-null and the
     * helper supports the action type. For ULINK actions the key is taken from the link. A link
     * that gives no key hides the button, and the REVIEW_USER key also needs a reviewable other
     * participant. Supported non-ULINK actions always show their label.
     */
    private fun getSystemMessageActionLabel(systemMessageAction: MessageAction?): String? {
        val actionLink = systemMessageAction?.link
        val actionLabel = systemMessageAction?.label

        if (systemMessageAction == null || actionLink == null || actionLabel == null) {
            return null
        }

        if (messageActionHelper.isActionTypeSupportedInApp(systemMessageAction)) {
            if (systemMessageAction.linkType == LinkType.ULINK.link) {
                val actionKey = messageActionHelper.getKeyFromULink(actionLink) ?: return null
                if (actionKey == SupportedMessageActionsToDisplay.REVIEW_USER.action) {
                    if (!isOtherParticipantReviewable()) {
                        return null
                    }
                }
            }

            return actionLabel
        }

        return null
    }

    /**
     * An empty result means there is no barcode, and setBarcodeIfNeeded then hides the barcode
     * area.
     */
    private fun getSystemMessageBarcodeText(message: Message): String {
        return message.attachment
            ?.systemMessage
            ?.body
            ?.barcodeC128
            ?.value ?: ""
    }

    /**
     * Tries the body text first, then the attachment's fallbackMessage, then the plain message
     * text, and finally "".
     */
    private fun getSystemMessageBodyText(message: Message): String {
        val systemMessageBodyTxt = message.attachment
            ?.systemMessage
            ?.body
            ?.text

        return systemMessageBodyTxt
            ?: message.attachment?.fallbackMessage
            ?: (message.text)
            ?: ""
    }

    /**
     * Any other theme gives 0, which setFooter passes to setImageResource as the icon resource.
     */
    @DrawableRes
    private fun getSystemMessageFooterIcon(message: Message): Int {
        return when {
            hasTheme(message, SystemMessageTheme.POSTNL.value) -> R.drawable.logo_postnl_small
            hasTheme(message, SystemMessageTheme.BPOST.value) -> R.drawable.logo_bpost
            else -> 0
        }
    }

    private fun getSystemMessageFooterText(message: Message): String {
        return message.attachment
            ?.systemMessage
            ?.footer
            ?.text
            ?: ""
    }

    /**
     * When no header title is present, the generic localized system message title is used.
     */
    private fun getSystemMessageHeaderText(message: Message): String {
        return message.attachment
            ?.systemMessage
            ?.header
            ?.title
            ?: activity.getString(R.string.systemMessageTitle)
    }

    /**
     * The inverse text color goes with the themed header background chosen by
     * getSystemMessageThemeColor for the same theme.
     */
    @ColorRes
    private fun getSystemMessageHeaderTextColor(message: Message): Int {
        return if (hasTheme(message, SystemMessageTheme.POSTNL.value)) {
            R.color.textAndIconsInverse
        } else {
            R.color.textAndIcons
        }
    }

    private fun getSystemMessageInfoText(message: Message): String {
        return message.attachment
            ?.systemMessage
            ?.body
            ?.information
            ?.label
            ?: ""
    }

    @ColorRes
    private fun getSystemMessageThemeColor(message: Message): Int {
        return if (hasTheme(message, SystemMessageTheme.POSTNL.value)) {
            R.color.postNLTheme
        } else {
            R.color.backgroundLight
        }
    }

    /**
     * Compares the raw theme string, so a message with no attachment or no systemMessage matches
     * no theme and gets the default colors and no footer icon.
     */
    private fun hasTheme(message: Message, theme: String): Boolean {
        return (message.attachment?.systemMessage?.theme == theme)
    }

    /**
     * A null messagesForConversation counts as not reviewable, which hides the REVIEW_USER action.
     */
    private fun isOtherParticipantReviewable(): Boolean {
        val otherParticipant: Messages? = conversationViewModel.messagesForConversation
        return otherParticipant != null && otherParticipant.isOtherParticipantReviewable
    }

    /**
     * The text and the visibility are set on every call. The click listener and bitmap rendering
     * are added only when there is barcode text.
     */
    private fun setBarcodeIfNeeded(systemMessageViewHolder: SystemMessageViewHolder, message: Message) {
        val systemMessageBarcodeText = getSystemMessageBarcodeText(message)
        systemMessageViewHolder.binding.cardView.barcodeTextView.text = systemMessageBarcodeText
        systemMessageViewHolder.binding.cardView.barCodeView.visibility = when (systemMessageBarcodeText.isBlank()) {
            true -> View.GONE
            false -> View.VISIBLE
        }

        if (systemMessageBarcodeText.isNotBlank()) {
            systemMessageViewHolder.binding.cardView.barCodeView.setOnClickListener {
                singleConversationRouter.startShippingDetailsActivity(
                    message
                )
            }

            // Wait for layout so the barcode is generated at the view's actual size
            systemMessageViewHolder.binding.cardView.barcodeImageView.post {
                // Reads the image view's width and height inside the posted block and passes the
                // nullable bitmap straight to the image view.
                val barCode128Bitmap: Bitmap? = barcodeGenerator.getBarCode128Bitmap(
                    systemMessageBarcodeText,
                    systemMessageViewHolder.binding.cardView.barcodeImageView.width,
                    systemMessageViewHolder.binding.cardView.barcodeImageView.height
                )
                systemMessageViewHolder.binding.cardView.barcodeImageView.setImageBitmap(
                    barCode128Bitmap
                )
            }
        }
    }

    private fun setBody(systemMessageViewHolder: SystemMessageViewHolder, message: Message) {
        // The barcode strip gets the same theme color as the header background.
        systemMessageViewHolder.binding.cardView.barCodeView.setBackgroundColor(
            getColor(
                getSystemMessageThemeColor(message)
            )
        )
        systemMessageViewHolder.binding.cardView.systemMessageBodyView.text =
            getSystemMessageBodyText(message)
        setBodyAction(systemMessageViewHolder, message)
        setBodyInfo(systemMessageViewHolder, message)
    }

    /**
     * Both the label and the click payload come from the same selected action. A null or empty
     * label hides the button.
     */
    private fun setBodyAction(systemMessageViewHolder: SystemMessageViewHolder, message: Message) {
        val systemMessageAction = getSystemMessageAction(message)
        val systemMessageActionLabel: CharSequence? =
            getSystemMessageActionLabel(systemMessageAction)
        systemMessageViewHolder.binding.cardView.systemMessageAction.apply {
            visibility = if (systemMessageActionLabel.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = systemMessageActionLabel
            setOnClickListener { conversationViewModel.onSmartSuggestionClicked(systemMessageAction!!) }
        }
    }

    private fun setBodyInfo(systemMessageViewHolder: SystemMessageViewHolder, message: Message) {
        val systemMessageInfoText = this.getSystemMessageInfoText(message)
        // The information object supplies the label and is also the action run on tap.
        val action =
            message.attachment?.systemMessage?.body?.information
        val hasAction = action?.link != null && !action.link.isNullOrBlank()
        // The text is colored as a link only when the link and linkType are both non-blank.
        val linkType = hasAction && !action?.linkType.isNullOrBlank()

        systemMessageViewHolder.binding.cardView.systemMessageInfoView.apply {
            text = systemMessageInfoText
            visibility = if (systemMessageInfoText.isBlank()) View.GONE else View.VISIBLE
            setTextColor(getColor(if (linkType) R.color.signalLinkDefault else R.color.textAndIcons))
            setOnClickListener {
                // ULINK information actions are reported to the view model as well. Every non-null
                // information action is then passed to ActionPerformer with the info view.
                if (action != null && action.linkType == LinkType.ULINK.link) {
                    conversationViewModel.onSmartSuggestionClicked(action)
                }
                action?.let { ActionPerformer.perform(action, activity, systemMessageViewHolder.binding.cardView.systemMessageInfoView) }
            }
        }
        // INVISIBLE rather than GONE, so the divider keeps its space when there is no info text.
        systemMessageViewHolder.binding.cardView.systemMessageDividerView.visibility =
            if (systemMessageInfoText.isBlank()) View.INVISIBLE else View.VISIBLE
    }

    private fun setFooter(systemMessageViewHolder: SystemMessageViewHolder, message: Message) {
        val systemMessageFooterText = getSystemMessageFooterText(message)
        // The icon is set whatever the footer text, so a themed logo can show even when the text
        // view is hidden.
        systemMessageViewHolder.binding.cardView.systemMessageFooterImageView.setImageResource(
            getSystemMessageFooterIcon(message)
        )
        systemMessageViewHolder.binding.cardView.systemMessageFooterView.apply {
            text = systemMessageFooterText
            visibility = if (systemMessageFooterText.isBlank()) View.GONE else View.VISIBLE
        }
    }

    private fun setHeader(systemMessageViewHolder: SystemMessageViewHolder, message: Message) {
        systemMessageViewHolder.binding.cardView
            .systemMessageTitleView.text = getSystemMessageHeaderText(message)
        // The header background and the title color both follow the message theme, so they change
        // together.
        systemMessageViewHolder.binding.cardView.systemMessageHeaderView.setBackgroundColor(
            getColor(
                getSystemMessageThemeColor(message)
            )
        )
        systemMessageViewHolder.binding.cardView.systemMessageTitleView.setTextColor(
            getColor(
                getSystemMessageHeaderTextColor(message)
            )
        )
    }

    /**
     * Resolves a color resource to a color int against the activity via ContextCompat.
     */
    fun getColor(@ColorRes color: Int) =
        ContextCompat.getColor(activity, color)

    /**
     * Fills every section on each call, so one holder can be bound again to a different Message.
     */
    fun setSystemMessage(
        systemMessageViewHolder: SystemMessageViewHolder,
        message: Message
    ) {
        setHeader(systemMessageViewHolder, message)
        setBody(systemMessageViewHolder, message)
        setFooter(systemMessageViewHolder, message)
        setBarcodeIfNeeded(systemMessageViewHolder, message)
    }
}
