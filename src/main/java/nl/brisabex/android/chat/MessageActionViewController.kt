/*
 * Binds up to two tappable labels onto a message row and routes their taps. setActionViews shows
 * or hides the action container, then gives exactly two actions the width of the wider measured
 * label. A tap goes through onActionClickListener. ULINK actions are turned into a key that may
 * start a payment request on the conversation view model. Other link types go to ActionPerformer
 * with the current activity.
 */
package nl.brisabex.android.chat

import android.content.res.Resources
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import kotlin.math.max

import nl.brisabex.android.chat.payment.request.PaymentRequestType
import nl.brisabex.android.chat.views.DefaultMessageViewHolder
import nl.brisabex.android.datamodel.action.ActionPerformer
import nl.brisabex.android.datamodel.chat.MessageAction
import nl.brisabex.android.datamodel.chat.payment.PaymentProposal
import nl.brisabex.android.utils.MpViewUtils

/**
 * activity is read when a tap happens, not at bind time, so earlier-bound listeners use whichever
 * activity is set at that moment.
 */
class MessageActionViewController(
    var activity: FragmentActivity? = null,
    private val messageActionHelper: MessageActionHelper,
    private val conversationViewModel: ConversationViewModel,
    private val conversationId: String,
) {
    fun setActionViews(messageHolder: DefaultMessageViewHolder, supportedActions: List<MessageAction>) {
        val hasTwoActions = supportedActions.size == 2
        setVisibilityAndClickListenersForActionView(
            supportedActions,
            messageHolder.messageActionViews,
            messageHolder.actionView1,
            messageHolder.actionView2,
        )
        // Two actions share the width of the wider label
        if (hasTwoActions) {
            // The let only guards against a missing context or resources; the body then reads them
            // again directly.
            messageHolder.actionView1.context?.resources?.let {
                setActionViewsWidth(
                    messageHolder.actionView1,
                    messageHolder.actionView2,
                    supportedActions[0].label,
                    supportedActions[1].label,
                    messageHolder.actionView1.context.resources,
                )
            }
        }
    }

    fun setVisibilityAndClickListenersForActionView(
        actions: List<MessageAction>,
        messageActionViews: View,
        actionView1: TextView,
        actionView2: TextView,
    ) {
        // Any other count, including zero or three or more, hides the whole container and leaves
        // both action views untouched.
        when (actions.size) {
            1 -> {
                messageActionViews.visibility = View.VISIBLE
                showActionView(actionView1, actions[0].label) {
                    onActionClickListener(actions[0])
                }
                // A holder reused from a two-action bind would otherwise keep showing its old
                // second label.
                actionView2.visibility = View.GONE
            }
            2 -> {
                messageActionViews.visibility = View.VISIBLE
                showActionView(actionView1, actions[0].label) {
                    onActionClickListener(actions[0])
                }
                showActionView(actionView2, actions[1].label) {
                    onActionClickListener(actions[1])
                }
            }
            else -> {
                messageActionViews.visibility = View.GONE
            }
        }
    }

    private fun showActionView(actionView: TextView, text: String, clickListener: () -> Unit) {
        actionView.visibility = View.VISIBLE
        actionView.text = text
        // Each bind replaces the previous listener, so a tap only triggers the latest action.
        actionView.setOnClickListener {
            clickListener()
        }
    }

    fun onActionClickListener(action: MessageAction) {
        // A null or empty link type makes the action inert: the tap is ignored and not tracked.
        if (action.linkType.isNullOrEmpty()) {
            return
        }

        if (action.linkType == MessageActionHelper.LinkType.ULINK.link) {
            onULinkTypeActionClicked(action)
        } else {
            // When activity is null, non-ULINK taps are dropped silently.
            activity?.let {
                ActionPerformer.perform(action, it, null)
            }
        }
    }

    private fun onULinkTypeActionClicked(action: MessageAction) {
        val actionKey = messageActionHelper.getKeyFromULink(action.link)
        // Every ULINK tap is tracked before key matching, so keys matching neither payment action
        // are tracked but otherwise ignored.
        messageActionHelper.trackClickEvent(action)
        // The two payment keys differ only in the escrow flag of the initial proposal: false here,
        // true below.
        if (actionKey == SupportedMessageActionsToDisplay.SEND_PAYMENT_REQUEST.action) {
            conversationViewModel.startPaymentRequestCommand(
                PaymentRequestType.getMessageActionPaymentRequestType(conversationId, PaymentProposal.initiallyWithEscrow(false)),
            )
        } else if (actionKey == SupportedMessageActionsToDisplay.SEND_PAYMENT_REQUEST_WITH_ESCROW.action) {
            conversationViewModel.startPaymentRequestCommand(
                PaymentRequestType.getMessageActionPaymentRequestType(conversationId, PaymentProposal.initiallyWithEscrow(true)),
            )
        }
    }

    fun setActionViewsWidth(
        actionView1: TextView,
        actionView2: TextView,
        text1: String,
        text2: String,
        resources: Resources,
    ) {
        val horizontalPadding = resources.getDimension(nl.brisabex.android.R.dimen.spacingXxs)
        val textSize = resources.getDimension(nl.brisabex.android.R.dimen.textSmall)

        val action1Width = MpViewUtils.getWidthForTextViewBasedOnText(text1, horizontalPadding, horizontalPadding, textSize)
        val action2Width = MpViewUtils.getWidthForTextViewBasedOnText(text2, horizontalPadding, horizontalPadding, textSize)

        // Example: measured widths of 80.4 and 112.7 give 112.7, which toInt truncates to 112 for
        // both views.
        val actionsViewWidth = max(action1Width, action2Width).toInt()

        setWidthOfTextView(actionView1, actionsViewWidth)
        setWidthOfTextView(actionView2, actionsViewWidth)
    }

    fun setWidthOfTextView(textView: TextView, width: Int) {
        // Assigning the params back through the setter makes the view request a new layout with
        // the changed width.
        val params = textView.layoutParams
        params.width = width
        textView.layoutParams = params
    }
}
