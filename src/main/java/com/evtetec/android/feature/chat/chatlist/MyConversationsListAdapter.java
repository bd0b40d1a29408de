package com.evtetec.android.feature.chat.chatlist;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtetec.android.core.base.settings.HzUserSettings;
import com.evtetec.android.core.datamodel.p2ppayments.PaymentRequest;
import com.evtetec.android.core.ui.view.MultiScreenHelper;
import nl.brisabex.android.chat.DisplayUtils;

import java.util.ArrayList;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.chat.Conversation;
import nl.brisabex.android.datamodel.chat.Message;

public class MyConversationsListAdapter extends ArrayAdapter<Conversation> {
    /**
     * Changes take effect only when rows are next bound through getView.
     */
    public boolean isInDeleteMode = false;
    /**
     * getContext() is usable here because field initializers run after the super constructor has
     * stored the context.
     */
    private LayoutInflater inflater = LayoutInflater.from(getContext());
    private HzUserSettings hzUserSettings;

    private String selectedConversationId;

    public MyConversationsListAdapter(Context context, HzUserSettings hzUserSettings) {
        // Resource id 0 is passed because getView inflates its own layout and never uses the
        // ArrayAdapter default.
        super(context, 0, new ArrayList<Conversation>());
        this.hzUserSettings = hzUserSettings;
    }

    private int getItemCount() {
        // because it's called from getCount().
        return super.getCount();
    }

    /**
     * Rows are recycled, so each setter below has to set or reset every view it owns. A recycled
     * row that is not reset keeps the previous conversation's state.
     */
    private View getItemView(final int position, View convertView, final ViewGroup parent) {
        // Reuse the supplied view unless there is none or it is a "load more" row.
        if ((convertView == null) || (convertView.findViewById(R.id.loadMoreText) != null)) {
            // attachToRoot is false because the ListView adds the row itself. parent only supplies
            // the layout params.
            convertView = inflater.inflate(com.evtetec.android.feature.chat.R.layout.my_chats_list_item, parent, false);
        }

        Conversation conversation = getItem(position);

        setLastMessageRepliedView(conversation, convertView);

        TextView titleView = convertView.findViewById(com.evtetec.android.feature.chat.R.id.chatTitle);
        setTitleView(titleView, conversation);

        Message lastMessage = conversation.getLastMessage();

        TextView lastMessageView = convertView.findViewById(com.evtetec.android.feature.chat.R.id.lastMessage);
        setLastMessage(lastMessage, conversation, lastMessageView);

        ImageView imageView = convertView.findViewById(com.evtetec.android.feature.chat.R.id.preview_image);
        setConversationImageView(imageView, conversation);

        // The timestamp is written when the last message has a received date, and cleared otherwise.
        TextView dateView = convertView.findViewById(com.evtetec.android.feature.chat.R.id.chatTimestamp);
        if (lastMessage != null && lastMessage.receivedDate != null) {
            dateView.setText(DisplayUtils.getConversationDisplayTimestamp(lastMessage.receivedDate));
        } else {
            dateView.setText("");
        }

        setBackground(position, convertView.findViewById(com.evtetec.android.feature.chat.R.id.content), parent, conversation);

        setLastPaymentStatus(conversation, convertView);

        setReadIndicator(convertView, conversation.getLastMessage());

        return convertView;
    }

    /**
     * status is non-null here, because the caller has checked it is not empty. A switch on a null
     * String would throw. Any status other than the four listed falls through to the role-based
     * default.
     */
    private int getLatestPaymentStatusIndicatorBackground(boolean isMyConversation, String status) {
        switch (status) {
            case "PAID":
            case "RESERVED":
                return com.evtetec.android.core.designsystem.R.drawable.hz_rounded_box;
            case "CHARGEBACK":
            case "REFUNDED":
                return com.evtetec.android.core.appresources.R.drawable.warm_gray_big_rounded_corner;
        }

        if (isMyConversation) {
            return com.evtetec.android.core.appresources.R.drawable.warning_big_rounded_corner;
        } else {
            return com.evtetec.android.core.appresources.R.drawable.blue_big_rounded_corner;
        }
    }

    /**
     * PAID and RESERVED get the same icons as an unpaid request. Only CHARGEBACK and REFUNDED have
     * their own icon.
     */
    private int getLatestPaymentStatusIndicatorIcon(boolean isMyConversation, String status) {
        if (status.equals("CHARGEBACK")) {
            return com.evtetec.android.core.appresources.R.drawable.chargeback;
        } else if (status.equals("REFUNDED")) {
            return com.evtetec.android.core.designsystemtokens.R.drawable.alert_white;
        }
        if (isMyConversation) {
            return com.evtetec.android.core.designsystemtokens.R.drawable.payment_payable;
        } else {
            return com.evtetec.android.core.designsystemtokens.R.drawable.payment_make;
        }
    }

    /**
     * The wording depends on role. The seller sees what the buyer did, and the buyer sees what was
     * sent to the seller.
     */
    private int getLatestPaymentStatusIndicatorLabel(boolean isMyConversation, String status) {
        if (isMyConversation) {
            switch (status) {
                case "PAID":
                case "RESERVED":
                    return com.evtetec.android.core.appresources.R.string.paidByBuyer;
                case "CHARGEBACK":
                    return com.evtetec.android.core.appresources.R.string.paymentStatusChargebackTitleForSeller;
                case "REFUNDED":
                    return com.evtetec.android.core.appresources.R.string.paymentStatusFailedTitleForSeller;
            }
            return com.evtetec.android.core.appresources.R.string.chatStatusBuyerDidNotPayYet;
        } else {
            switch (status) {
                case "PAID":
                case "RESERVED":
                    return com.evtetec.android.core.appresources.R.string.paidToSeller;
                case "CHARGEBACK":
                    return com.evtetec.android.core.appresources.R.string.paymentStatusChargebackTitleForBuyer;
                case "REFUNDED":
                    return com.evtetec.android.core.appresources.R.string.paymentStatusFailedTitleForBuyer;
            }
            return com.evtetec.android.core.appresources.R.string.paymentRequestReceived;
        }
    }

    /**
     * This color is used for both the label text and the icon tint, so the two always match.
     */
    private int getPaymentStatusLabelTextColor(boolean isMyConversation, String status) {
        switch (status) {
            case "PAID":
            case "RESERVED":
                return com.evtetec.android.core.designsystemtokens.R.color.signalSuccessDefault;
            case "CHARGEBACK":
            case "REFUNDED":
                return com.evtetec.android.core.appresources.R.color.textAndIcons;
        }

        if (isMyConversation) {
            return com.evtetec.android.core.designsystemtokens.R.color.signalWarningDefault;
        } else {
            return com.evtetec.android.core.appresources.R.color.textAndIconsInverse;
        }
    }

    /**
     * A null or empty status counts as inactive. Only CANCELLED and EXPIRED are excluded, so any
     * other non-empty status, including an unknown one, shows the indicator.
     */
    private boolean isActiveLatestPaymentRequestPresent(@Nullable PaymentRequest latestPaymentRequest) {
        if (latestPaymentRequest != null && !TextUtils.isEmpty(latestPaymentRequest.status)) {

            return !latestPaymentRequest.status.equals("CANCELLED") && !latestPaymentRequest.status.equals("EXPIRED");
        } else {
            return false;
        }
    }

    /**
     * mainView must be a ListView, or the cast throws. In delete mode, checked rows are
     * highlighted. Outside delete mode, only the row whose id equals selectedConversationId is
     * highlighted, and conversation.id must be non-null.
     */
    private void setBackground(int position, View view, ViewGroup mainView, Conversation conversation) {
        if (isInDeleteMode &&
                ((ListView) mainView).isItemChecked(position)) {
            view.setBackgroundColor(getContext().getResources().getColor(com.evtetec.android.core.appresources.R.color.borderDisabled));
        } else if (!isInDeleteMode && conversation.id.equals(selectedConversationId)) {
            view.setBackgroundColor(getContext().getResources().getColor(com.evtetec.android.core.appresources.R.color.borderDisabled));
        } else {
            view.setBackgroundResource(com.evtetec.android.core.appresources.R.drawable.white_with_feedback);
        }
    }

    /**
     * ad_removed_placeholder is the placeholder passed to the background load. With no image URL
     * at all, a fixed grey image is set instead.
     */
    private void setConversationImageView(ImageView imageView, Conversation conversation) {
        String displayImage = conversation.getDisplayImage();
        if (displayImage != null) {
            MpApplication.getInstance().getImageManager().loadBitmapInBackground(displayImage, imageView, com.evtetec.android.core.appresources.R.drawable.ad_removed_placeholder);
        } else {
            MultiScreenHelper.setImageFromResource(imageView, com.evtetec.android.core.appresources.R.drawable.no_image_grey_back);
        }
    }

    private void setLastMessage(Message lastMessage, Conversation conversation, TextView lastMessageView) {
        if (lastMessage != null && !TextUtils.isEmpty(lastMessage.text)) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            if (lastMessage.isMine()) {
                sb.append(getContext().getString(com.evtetec.android.core.appresources.R.string.toWithTrailingSpace));
            } else {
                sb.append(getContext().getString(com.evtetec.android.core.appresources.R.string.fromWithTrailingSpace));
            }
            sb.append(conversation.getOtherParticipantName()).append(": ");
            // The bold, colored prefix ends here. For example, "From " + "Ann" + ": " is 10
            // characters, so the spans cover 0 to 10 and the message text after that stays plain.
            int fromToLength = sb.length();
            sb.append(lastMessage.text);
            sb.setSpan(new StyleSpan(Typeface.BOLD), 0, fromToLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(com.evtetec.android.core.appresources.R.color.textAndIcons)), 0, fromToLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            lastMessageView.setText(sb);
        } else {
            lastMessageView.setText("");
        }
    }

    private void setLastMessageRepliedView(Conversation conversation, View convertView) {
        // With no unread messages, the badge is hidden. The replied icon shows only when the last
        // message was sent by the current user.
        if (conversation.unreadMessagesCount == 0) {
            convertView.findViewById(com.evtetec.android.feature.chat.R.id.unreadMessagesCount).setVisibility(View.GONE);
            if (conversation.getLastMessage() != null) {
                MultiScreenHelper.changeVisibility(
                        convertView.findViewById(com.evtetec.android.feature.chat.R.id.chatRepliedIcon),
                        conversation.getLastMessage().isMine() ? View.VISIBLE : View.GONE);
            } else {
                MultiScreenHelper.changeVisibility(
                        convertView.findViewById(com.evtetec.android.feature.chat.R.id.chatRepliedIcon), View.GONE);
            }
        } else {
            // With unread messages, the count badge replaces the replied icon.
            convertView.findViewById(com.evtetec.android.feature.chat.R.id.unreadMessagesCount).setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(com.evtetec.android.feature.chat.R.id.unreadMessagesCount)).setText(String.valueOf(conversation.unreadMessagesCount));
            MultiScreenHelper.changeVisibility(convertView.findViewById(com.evtetec.android.feature.chat.R.id.chatRepliedIcon), View.GONE);
        }
    }

    private void setLastPaymentStatus(@NonNull Conversation conversation, View convertView) {
        View paymentIndicatorView = convertView.findViewById(com.evtetec.android.feature.chat.R.id.paymentStatusIndicator);
        ImageView statusIcon = paymentIndicatorView.findViewById(com.evtetec.android.feature.chat.R.id.paymentStatusIcon);
        TextView statusMessage = paymentIndicatorView.findViewById(com.evtetec.android.feature.chat.R.id.paymentStatusMessage);

        // The indicator is hidden whenever no active request exists, so a recycled row never keeps
        // the last row's payment badge.
        if (conversation.getLatestPaymentRequest() != null && isActiveLatestPaymentRequestPresent(conversation.getLatestPaymentRequest())) {
            String status = conversation.getLatestPaymentRequest().getStatus();
            // This is true when the current user is the seller. sellerId must be non-null here.
            boolean isMyConversation = conversation.sellerId.equals(hzUserSettings.getCurrentUserId());

            paymentIndicatorView.setVisibility(View.VISIBLE);
            paymentIndicatorView.setBackgroundResource(getLatestPaymentStatusIndicatorBackground(isMyConversation, status));
            statusIcon.setImageResource(getLatestPaymentStatusIndicatorIcon(isMyConversation, status));
            statusIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(convertView.getContext(), getPaymentStatusLabelTextColor(isMyConversation, status))));
            setPaymentStatusLabelText(statusMessage, isMyConversation, status);

        } else {
            paymentIndicatorView.setVisibility(View.GONE);
        }

    }

    private void setMessageReadIndicatorIcon(int drawableId, View convertView) {
        convertView.findViewById(com.evtetec.android.feature.chat.R.id.messageReadIndicator).setVisibility(View.VISIBLE);
        ((ImageView) convertView.findViewById(com.evtetec.android.feature.chat.R.id.messageReadIndicator)).setImageResource(drawableId);
    }

    private void setPaymentStatusLabelText(TextView labelView, boolean isMyConversation, String status) {
        labelView.setText(getLatestPaymentStatusIndicatorLabel(isMyConversation, status));
        labelView.setTextColor(ContextCompat.getColor(getContext(), getPaymentStatusLabelTextColor(isMyConversation, status)));
    }

    /**
     * The indicator is only for the current user's own last message. Read takes precedence over
     * SYNCED, and SYNCED over SENT. Any other sending status hides it.
     */
    private void setReadIndicator(View convertView, Message lastMessage) {
        if (lastMessage == null || !lastMessage.isMine()) {
            convertView.findViewById(com.evtetec.android.feature.chat.R.id.messageReadIndicator).setVisibility(View.GONE);
        } else if (lastMessage.isRead) {
            setMessageReadIndicatorIcon(com.evtetec.android.core.appresources.R.drawable.message_read, convertView);
        } else {

            if (lastMessage.sendingStatus == Message.SendingStatus.SYNCED) {
                setMessageReadIndicatorIcon(com.evtetec.android.core.appresources.R.drawable.message_synced, convertView);
            } else if(lastMessage.sendingStatus == Message.SendingStatus.SENT) {
                setMessageReadIndicatorIcon(com.evtetec.android.core.appresources.R.drawable.message_sent, convertView);
            } else {
                convertView.findViewById(com.evtetec.android.feature.chat.R.id.messageReadIndicator).setVisibility(View.GONE);
            }
        }
    }

    private void setTitleView(TextView titleView, Conversation conversation) {
        if (TextUtils.isEmpty(conversation.getAdTitle())) {
            titleView.setText(com.evtetec.android.core.appresources.R.string.chatAdRemoved);
        } else {
            titleView.setText(conversation.getAdTitle());
        }
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    public String getSelectedConversationId() {
        return selectedConversationId;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    /**
     * With a single view type, convertView may be any earlier row. That is why getItemView checks
     * for a load-more row before reusing it.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * This replaces the whole list rather than appending, then asks the list to redraw.
     */
    public void setItems(Conversation[] conversations) {
        super.clear();
        super.addAll(conversations);
        notifyDataSetChanged();
    }

    /**
     * Only the field is stored. Rows pick up the new highlight the next time they are bound.
     */
    public void setSelectedConversationId(final String selectedConversationId) {
        this.selectedConversationId = selectedConversationId;
    }

}
