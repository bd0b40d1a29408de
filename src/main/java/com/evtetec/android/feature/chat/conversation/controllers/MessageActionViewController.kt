/*
 * Shows up to two action buttons on a chat message holder, binds their clicks and, when there are
 * exactly two, gives both the same width. setActionViews passes the holder's views to
 * setVisibilityAndClickListenersForActionView, which uses showActionView for each visible button,
 * and then calls setActionViewsWidth for the two-action case. Every click goes to
 * onActionClickListener. It sends ULINK actions to onULinkTypeActionClicked, which may start a
 * payment request through ConversationViewModel. It hands all other actions to an EventTracker
 * resolved from Koin. The mutable activity field must be set before clicks arrive, or non-ULINK
 * clicks are dropped.
 */
package com.evtetec.android.feature.chat.conversation.controllers

import android.content.res.Resources
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.evtetec.android.core.datamodel.p2ppayments.PaymentProposal
import com.evtetec.android.feature.chat.ConversationViewModel
import nl.brisabex.android.chat.MessageActionHelper
import nl.brisabex.android.chat.SupportedMessageActionsToDisplay
import nl.brisabex.android.datamodel.chat.MessageAction
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import unnamed.AppResourceIds
import unnamed.EventTracker
import unnamed.MessageHolder
import unnamed.PaymentRequestType
import unnamed.ResourceIds
import unnamed.TextWidthCalculator

/**
 * activity is a nullable var, so the owner can set or clear it after construction;
 * onActionClickListener reads it at click time.
 */
class MessageActionViewController(
    var activity: FragmentActivity? = null,
    private val messageActionHelper: MessageActionHelper,
    private val conversationViewModel: ConversationViewModel,
    private val conversationId: String,
) : KoinComponent {

    /**
     * Every ULINK click is tracked, whatever its key; only the send-payment-request key leads to
     * further work, and other keys stop after tracking.
     */
    private fun onULinkTypeActionClicked(action: MessageAction) {
        val key = messageActionHelper.getKeyFromULink(action.link)
        messageActionHelper.trackClickEvent(action)

        if (key == SupportedMessageActionsToDisplay.SEND_PAYMENT_REQUEST.action) {
            // The request type starts from an empty PaymentProposal, and it is marked as a
            // shipping payment only when the link contains a "shipping" path segment.
            val type = PaymentRequestType.getMessageActionPaymentRequestType(
                conversationId = conversationId,
                paymentProposal = PaymentProposal(),
                isShippingPayment = messageActionHelper.checkIfPathSegmentExistsInULink(action.link, "shipping"),
            )
            conversationViewModel.startPaymentRequestCommand(type)
        }
    }

    private fun showActionView(view: TextView, label: String, clickAction: () -> Unit) {
        view.visibility = View.VISIBLE
        view.text = label
        // Setting the listener replaces any earlier one, so a reused holder only runs the action
        // bound last.
        view.setOnClickListener { clickAction.invoke() }
    }

    fun onActionClickListener(action: MessageAction) {
        // A null linkType returns here, and an empty one fails the next check, so actions without
        // a link type do nothing on click.
        val linkType = action.linkType ?: return
        if (linkType.isNotEmpty()) {
            if (action.linkType == MessageActionHelper.LinkType.ULINK.link) {
                onULinkTypeActionClicked(action)
            } else {
                activity?.let {
                    // EventTracker is looked up from Koin on each click and receives the current
                    // activity; with no activity set the click is ignored.
                    get<EventTracker>().performAction(action, it, null)
                }
            }
        }
    }

    fun setActionViews(messageHolder: MessageHolder, supportedActions: List<MessageAction>) {
        // Widths are equalised only for exactly two actions; a single action keeps the width its
        // layout gives it.
        val hasTwoSupportedActions = supportedActions.size == 2

        setVisibilityAndClickListenersForActionView(
            supportedActions,
            messageHolder.messageActionViews,
            messageHolder.actionView1,
            messageHolder.actionView2,
        )

        if (hasTwoSupportedActions) {
            // If the first view has no context, or its context has no resources, the width step is
            // skipped and both buttons keep their layout widths.
            messageHolder.actionView1.context?.resources?.let { resources ->
                setActionViewsWidth(
                    actionView1 = messageHolder.actionView1,
                    actionView2 = messageHolder.actionView2,
                    text1 = supportedActions[0].label,
                    text2 = supportedActions[1].label,
                    resources = messageHolder.actionView1.context.resources,
                )
            }
        }
    }

    // Gives both action views the width needed by the wider of the two labels.
    fun setActionViewsWidth(
        actionView1: TextView,
        actionView2: TextView,
        text1: String,
        text2: String,
        resources: Resources,
    ) {
        // The same padding is passed as both left and right padding, so each label's width
        // includes it twice.
        val textPadding = resources.getDimension(ResourceIds.dimen.spacingXxs)
        val textSize = resources.getDimension(AppResourceIds.dimen.textSmall)
        val textColor = resources.getColor(AppResourceIds.color.textAndIcons)

        val width1 = TextWidthCalculator.getWidthForTextViewBasedOnText(
            text = text1,
            leftPadding = textPadding,
            rightPadding = textPadding,
            textSize = textSize,
            textColor = textColor,
        )
        val width2 = TextWidthCalculator.getWidthForTextViewBasedOnText(
            text = text2,
            leftPadding = textPadding,
            rightPadding = textPadding,
            textSize = textSize,
            textColor = resources.getColor(AppResourceIds.color.textAndIcons),
        )

        // The wider float width is truncated, not rounded: widths of 120.7 and 98.2 give 120
        // pixels for both views.
        val width = Math.max(width1, width2).toInt()

        setWidthOfTextView(actionView1, width)
        setWidthOfTextView(actionView2, width)
    }

    fun setVisibilityAndClickListenersForActionView(
        actions: List<MessageAction>,
        messageActionViews: View,
        actionView1: TextView,
        actionView2: TextView,
    ) {
        // Only sizes 1 and 2 show the container; an empty list or three or more actions hide the
        // whole row.
        when (actions.size) {
            1 -> {
                messageActionViews.visibility = View.VISIBLE
                showActionView(actionView1, actions[0].label) {
                    onActionClickListener(actions[0])
                }
                // With one action the second view is hidden, so a second button left over from an
                // earlier binding of this holder does not stay visible.
                actionView2.visibility = View.GONE
            }
            2 -> {
                // Both views are set visible again here, which undoes an earlier GONE on the
                // second view.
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

    /**
     * The view must already have layout params (for example from inflation into a parent);
     * assigning them back makes the view pick up the new width.
     */
    fun setWidthOfTextView(textView: TextView, width: Int) {
        val layoutParams = textView.layoutParams
        layoutParams.width = width
        textView.layoutParams = layoutParams
    }
}
