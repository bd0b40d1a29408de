/*
 * Binds each conversation to a reused list row. It fills in the ad title, a preview of the last
 * message, the image, the timestamp, a background, a payment status badge and a read tick. The
 * whole list is replaced through setItems. The caller sets isInDeleteMode and the selected
 * conversation id, and setBackground reads both when a row is drawn. Each setter writes both its
 * shown and its hidden state, so a recycled row keeps nothing from the conversation it showed
 * before.
 */
package nl.brisabex.android.chat;

import android.content.Context;
import android.content.res.ColorStateList;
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

import com.evtetec.android.base.settings.HzUserSettings;
import nl.brisabex.android.chat.DisplayUtils;

import java.util.ArrayList;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.config.FeatureMatrix;
import nl.brisabex.android.datamodel.chat.Conversation;
import nl.brisabex.android.datamodel.chat.Message;
import nl.brisabex.android.datamodel.chat.payment.PaymentRequest;
import com.evtetec.android.core.ui.view.MultiScreenHelper;

public class MyConversationsListAdapter extends ArrayAdapter<Conversation> {
    /**
     * Package-private and read only in setBackground. When true, the ListView's checked state
     * decides the shading. When false, the selected conversation id decides it.
     */
    boolean isInDeleteMode = false;
    private String selectedConversationId;
    /**
     * Field initializers run after the super constructor returns, so getContext() is already set
     * here.
     */
    private LayoutInflater inflater = LayoutInflater.from(getContext());
    /**
     * Used only to get the current user id, which is compared with the conversation's sellerId to
     * choose between the seller and buyer payment texts.
     */
    private HzUserSettings hzUserSettings;

    MyConversationsListAdapter(@NonNull final Context context, final HzUserSettings hzUserSettings) {
        // The layout resource is 0 because getView inflates its own row layout. The backing list
        // starts empty and is filled by setItems.
        super(context, 0, new ArrayList<>());
        this.hzUserSettings = hzUserSettings;
    }

    private int getItemCount() {
        return super.getCount();
    }

    @Override
    public int getViewTypeCount() {
        // This ListAdapter has only 1 viewType: the item layout.
        return 1;
    }

    /**
     * Binds each part of the row in turn. The view is reused only if it is a plain item row.
     */
    private View getItemView(final int position, final View convertView, final ViewGroup parent) {
        View rowView = convertView;
        // A recycled view that contains loadMoreText has a different layout, so it is dropped and
        // a fresh item row is inflated.
        if (rowView == null || rowView.findViewById(R.id.loadMoreText) != null) {
            rowView = inflater.inflate(R.layout.my_chats_list_item, parent, false);
        }

        final Conversation conversation = getItem(position);

        setLastMessageRepliedView(conversation, rowView);

        final TextView textView = rowView.findViewById(R.id.chatTitle);
        setTitleView(textView, conversation);

        final Message lastMessage = conversation.getLastMessage();

        final TextView lastMessageView = rowView.findViewById(R.id.lastMessage);

        setLastMessage(lastMessage, conversation, lastMessageView);

        setConversationImageView((ImageView) rowView.findViewById(R.id.preview_image), conversation);

        final TextView timestampView = rowView.findViewById(R.id.chatTimestamp);
        // The timestamp is cleared when there is no received date, so a recycled row does not show
        // an older time.
        if (lastMessage != null && lastMessage.receivedDate != null) {
            timestampView.setText(DisplayUtils.getConversationDisplayTimestamp(lastMessage.receivedDate));
        } else {
            timestampView.setText("");
        }

        // parent is passed through because delete mode reads the checked state from it as a
        // ListView.
        setBackground(position, rowView.findViewById(R.id.content), parent, conversation);

        setLastPaymentStatus(conversation, rowView);

        setReadIndicator(rowView, conversation.getLastMessage());

        return rowView;
    }

    /**
     * PAID and RESERVED give the success background, and CHARGEBACK and REFUNDED give gray. Any
     * other status depends on the role: the warning background for the seller, blue for the buyer.
     * The status must be non-null, since switching on a null String throws.
     */
    private int getLatestPaymentStatusIndicatorBackground(final boolean isCurrentUserSeller,
                                                          final String status) {
        switch (status) {
            case "RESERVED":
            case "PAID":
                return R.drawable.success_big_rounded_corner;
            case "CHARGEBACK":
            case "REFUNDED":
                return R.drawable.warm_gray_big_rounded_corner;
            default:
                return isCurrentUserSeller
                        ? R.drawable.warning_big_rounded_corner
                        : R.drawable.blue_big_rounded_corner;
        }
    }

    /**
     * Only CHARGEBACK and REFUNDED have their own icons. Every other status, PAID included, gets
     * payment_payable for the seller or payment_make for the buyer.
     */
    private int getLatestPaymentStatusIndicatorIcon(final boolean isSeller,
                                                    final String status) {
        if (status.equals("CHARGEBACK")) {
            return R.drawable.chargeback;
        } else if (status.equals("REFUNDED")) {
            return R.drawable.alert_white;
        } else {
            return isSeller
                    ? R.drawable.payment_payable
                    : R.drawable.payment_make;
        }
    }


    /**
     * Picks the row label by role and then by status. For example, a seller with status RESERVED
     * gets paidByBuyer, and a buyer with an unlisted status gets paymentRequestReceived.
     */
    private int getLatestPaymentStatusIndicatorLabel(final boolean isCurrentUserSeller,
                                                     final String status) {
        if (isCurrentUserSeller) {
            switch (status) {
                case "PAID":
                case "RESERVED":
                    return R.string.paidByBuyer;
                case "REFUNDED":
                    return R.string.paymentStatusFailedTitleForSeller;
                case "CHARGEBACK":
                    return R.string.paymentStatusChargebackTitleForSeller;
                default:
                    return R.string.chatStatusBuyerDidNotPayYet;
            }
        } else {
            switch (status) {
                case "PAID":
                case "RESERVED":
                    return R.string.paidToSeller;
                case "REFUNDED":
                    return R.string.paymentStatusFailedTitleForBuyer;
                case "CHARGEBACK":
                    return R.string.paymentStatusChargebackTitleForBuyer;
                default:
                    return R.string.paymentRequestReceived;
            }
        }
    }

    /**
     * The same color is used to tint the icon and to color the label text, so the two always
     * match.
     */
    private int getPaymentStatusLabelTextColor(final boolean isCurrentUserSeller,
                                               final String status) {
        switch (status) {
            case "PAID":
            case "RESERVED":
                return R.color.signalSuccessDefault;
            case "REFUNDED":
            case "CHARGEBACK":
                return R.color.textAndIcons;
            default:
                return isCurrentUserSeller ? R.color.signalWarningDefault
                        : R.color.textAndIconsInverse;
        }
    }

    /**
     * A payment request counts as active when it is non-null, has a non-empty status, and that
     * status is neither CANCELLED nor EXPIRED. For example, PAID shows the badge, while EXPIRED
     * hides it.
     */
    private boolean isActiveLatestPaymentRequestPresent(@Nullable final PaymentRequest latestPaymentRequest) {
        return latestPaymentRequest != null
                && !TextUtils.isEmpty(latestPaymentRequest.status)
                && !latestPaymentRequest.status.equals("CANCELLED")
                && !latestPaymentRequest.status.equals("EXPIRED");
    }

    private void setBackground(final int position,
                               final View contentView,
                               final ViewGroup parent,
                               final Conversation conversation) {
        // This cast needs the parent to be a ListView. In delete mode, checked rows are shaded and
        // the selected id is ignored.
        if (isInDeleteMode && ((ListView) parent).isItemChecked(position)) {
            contentView.setBackgroundColor(getContext().getResources().getColor(R.color.borderDisabled));
        } else if (!isInDeleteMode && conversation.id.equals(selectedConversationId)) {
            contentView.setBackgroundColor(getContext().getResources().getColor(R.color.borderDisabled));
        } else {
            // Resetting to the default drawable clears shading left on a recycled row.
            contentView.setBackgroundResource(R.drawable.white_with_feedback);
        }
    }

    private void setConversationImageView(final ImageView imageView, final Conversation conversation) {
        final String itemImageUrl = conversation.getDisplayImage();
        if (itemImageUrl != null) {
            // A non-null URL is loaded in the background, with ad_removed_placeholder passed to
            // the loader. A null URL shows no_image_grey_back straight away.
            MpApplication.getInstance().getImageManager().loadBitmapInBackground(
                    itemImageUrl,
                    imageView,
                    nl.brisabex.android.R.drawable.ad_removed_placeholder
            );
        } else {
            MultiScreenHelper.setImageFromResource(imageView, R.drawable.no_image_grey_back);
        }
    }

    private void setLastMessage(final Message lastMessage, final Conversation conversation, final TextView lastMessageView) {
        // Builds a preview of the form prefix + name + ": " + text. The prefix is the "to" string
        // for the user's own messages and the "from" string otherwise. A null message or empty
        // text clears the view.
        if (lastMessage != null && !TextUtils.isEmpty(lastMessage.text)) {
            final SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            if (lastMessage.isMine()) {
                stringBuilder.append(getContext().getString(R.string.toWithTrailingSpace));
            } else {
                stringBuilder.append(getContext().getString(R.string.fromWithTrailingSpace));
            }
            stringBuilder.append(conversation.getOtherParticipantName()).append(": ");
            // The length is captured before the message text is appended, so the bold and color
            // spans cover only the prefix, the name and the colon.
            final int fromToNameLength = stringBuilder.length();
            stringBuilder.append(lastMessage.text);
            stringBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                    0,
                    fromToNameLength,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            stringBuilder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.textAndIcons)),
                    0,
                    fromToNameLength,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            lastMessageView.setText(stringBuilder);
        } else {
            lastMessageView.setText("");
        }
    }

    private void setLastMessageRepliedView(final Conversation conversation, final View rowView) {
        // With no unread messages, the count badge is hidden and the replied icon shows only when
        // the last message is the user's own. With any unread messages, the count is shown and the
        // replied icon is hidden.
        if (conversation.unreadMessagesCount == 0) {
            rowView.findViewById(R.id.unreadMessagesCount).setVisibility(View.GONE);
            if (conversation.getLastMessage() != null) {
                MultiScreenHelper.changeVisibility(rowView.findViewById(R.id.chatRepliedIcon), conversation.getLastMessage().isMine() ? View.VISIBLE : View.GONE);
            } else {
                MultiScreenHelper.changeVisibility(rowView.findViewById(R.id.chatRepliedIcon), View.GONE);
            }
        } else {
            rowView.findViewById(R.id.unreadMessagesCount).setVisibility(View.VISIBLE);
            ((TextView) rowView.findViewById(R.id.unreadMessagesCount)).setText(String.valueOf(conversation.unreadMessagesCount));
            MultiScreenHelper.changeVisibility(rowView.findViewById(R.id.chatRepliedIcon), View.GONE);
        }
    }

    private void setLastPaymentStatus(@NonNull final Conversation conversation, final View rowView) {
        final View paymentStatusIndicator = rowView.findViewById(R.id.paymentStatusIndicator);

        final ImageView paymentStatusIcon = paymentStatusIndicator.findViewById(R.id.paymentStatusIcon);
        final TextView paymentStatusMessage = paymentStatusIndicator.findViewById(R.id.paymentStatusMessage);

        // The badge shows only when three things hold: the payments feature is on, a latest
        // payment request exists, and it is active.
        if (FeatureMatrix.instance().getHasPaymentsInMessaging()
                && conversation.getLatestPaymentRequest() != null
                && isActiveLatestPaymentRequestPresent(conversation.getLatestPaymentRequest())) {
            final String status = conversation.getLatestPaymentRequest().getStatus();
            // sellerId must be non-null, because equals is called on it.
            final boolean isCurrentUserSeller = conversation.sellerId.equals(hzUserSettings.getCurrentUserId());

            paymentStatusIndicator.setVisibility(View.VISIBLE);
            paymentStatusIndicator.setBackgroundResource(getLatestPaymentStatusIndicatorBackground(isCurrentUserSeller, status));
            paymentStatusIcon.setImageResource(getLatestPaymentStatusIndicatorIcon(isCurrentUserSeller, status));
            paymentStatusIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(rowView.getContext(),
                    getPaymentStatusLabelTextColor(isCurrentUserSeller, status))));
            setPaymentStatusLabelText(paymentStatusMessage, isCurrentUserSeller, status);
        } else {
            // The badge is hidden in every other case, so a recycled row does not keep an old
            // badge.
            paymentStatusIndicator.setVisibility(View.GONE);
        }
    }


    /**
     * Sets the view to VISIBLE each time, because the other branches of setReadIndicator may have
     * set it to GONE on this recycled row.
     */
    private void setMessageReadIndicatorIcon(final int resId, final View listItemView) {
        listItemView.findViewById(R.id.messageReadIndicator).setVisibility(View.VISIBLE);
        ((ImageView)listItemView.findViewById(R.id.messageReadIndicator)).setImageResource(resId);
    }

    private void setPaymentStatusLabelText(final TextView paymentStatusMessage,
                                           final boolean isCurrentUserSeller,
                                           final String status) {
        paymentStatusMessage.setText(getLatestPaymentStatusIndicatorLabel(isCurrentUserSeller, status));
        paymentStatusMessage.setTextColor(ContextCompat.getColor(getContext(),
                getPaymentStatusLabelTextColor(isCurrentUserSeller, status)));
    }

    private void setReadIndicator(final View listItemView, final Message lastMessage) {
        if (lastMessage != null && lastMessage.isMine()) {
            // For the user's own last message, read wins over SYNCED, and SYNCED wins over SENT.
            // Any other sending status hides the tick, as does a last message that is not the
            // user's own.
            if (lastMessage.isRead) {
                setMessageReadIndicatorIcon(R.drawable.message_read_tick, listItemView);
            } else if (lastMessage.sendingStatus == Message.SendingStatus.SYNCED) {
                setMessageReadIndicatorIcon(R.drawable.message_synced_tick, listItemView);
            } else if (lastMessage.sendingStatus == Message.SendingStatus.SENT) {
                setMessageReadIndicatorIcon(R.drawable.message_sent_tick, listItemView);
            } else {
                listItemView.findViewById(R.id.messageReadIndicator).setVisibility(View.GONE);
            }
        } else {
            listItemView.findViewById(R.id.messageReadIndicator).setVisibility(View.GONE);
        }
    }

    private void setTitleView(final TextView textView, final Conversation conversation) {
        // An empty or null ad title shows the chatAdRemoved text.
        if (TextUtils.isEmpty(conversation.getAdTitle())) {
            textView.setText(R.string.chatAdRemoved);
        } else {
            textView.setText(conversation.getAdTitle());
        }
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    @NonNull
    @Override
    public View getView(final int position, final View convertView, @NonNull final ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    /**
     * Replaces the whole contents with the given array and then redraws the list.
     */
    public void setItems(final Conversation[] conversations) {
        super.clear();
        super.addAll(conversations);
        notifyDataSetChanged();
    }

    /**
     * Read by setBackground to shade the selected row outside delete mode.
     */
    String getSelectedConversationId() {
        return selectedConversationId;
    }

    /**
     * Does not refresh the list itself. The new shading appears when rows are next bound.
     */
    void setSelectedConversationId(final String selectedConversationId) {
        this.selectedConversationId = selectedConversationId;
    }
}
