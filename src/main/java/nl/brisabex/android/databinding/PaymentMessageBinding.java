/*
 * Binds the payment_message layout, whose three children are themselves bound layouts rather than
 * single views, so each field is a nested binding. bind finds each child root by id under rootView
 * and hands it to that child class's own bind, going header, timestamp, card. The card step runs
 * PaymentMessageCardViewNewBinding.bind, which in turn runs PaymentAmountNewBinding.bind. A
 * failure inside a nested bind throws from that class, naming its own missing id.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class PaymentMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each nested binding's getRoot() is the child view found under the matching id here.
   */
  @NonNull
  public final ChatDateTimeHeaderBinding chatDateTimeHeader;

  @NonNull
  public final ChatMessageTimestampBinding chatMessageTimestamp;

  @NonNull
  public final PaymentMessageCardViewNewBinding paymentMessageCardView;

  private PaymentMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ChatDateTimeHeaderBinding chatDateTimeHeader,
      @NonNull ChatMessageTimestampBinding chatMessageTimestamp,
      @NonNull PaymentMessageCardViewNewBinding paymentMessageCardView) {
    this.rootView = rootView;
    this.chatDateTimeHeader = chatDateTimeHeader;
    this.chatMessageTimestamp = chatMessageTimestamp;
    this.paymentMessageCardView = paymentMessageCardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chatDateTimeHeader;
      // Looked up as plain View because its class is checked only by the nested bind, which casts
      // it to that layout's root type.
      View chatDateTimeHeader = ViewBindings.findChildViewById(rootView, id);
      if (chatDateTimeHeader == null) {
        break missingId;
      }
      // Runs before the timestamp lookup, so a missing id inside the header layout is reported
      // even when chatMessageTimestamp is also absent.
      ChatDateTimeHeaderBinding binding_chatDateTimeHeader = ChatDateTimeHeaderBinding.bind(chatDateTimeHeader);

      id = R.id.chatMessageTimestamp;
      View chatMessageTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageTimestamp == null) {
        break missingId;
      }
      ChatMessageTimestampBinding binding_chatMessageTimestamp = ChatMessageTimestampBinding.bind(chatMessageTimestamp);

      id = R.id.paymentMessageCardView;
      View paymentMessageCardView = ViewBindings.findChildViewById(rootView, id);
      if (paymentMessageCardView == null) {
        break missingId;
      }
      PaymentMessageCardViewNewBinding binding_paymentMessageCardView = PaymentMessageCardViewNewBinding.bind(paymentMessageCardView);

      return new PaymentMessageBinding((LinearLayout) rootView, binding_chatDateTimeHeader,
          binding_chatMessageTimestamp, binding_paymentMessageCardView);
    }
    // Only reached when one of this layout's three ids is absent, because ids missing inside a
    // nested layout throw from the nested bind and never get here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
