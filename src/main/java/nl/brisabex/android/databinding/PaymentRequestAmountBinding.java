/*
 * Holds typed references to the views of the payment_request_amount layout: a LinearLayout root
 * with separate euro and cent entry fields, a sign, a separator, and title, explanation and
 * invalid-amount texts. Callers either inflate the layout, which ends in bind, or call bind on a
 * view tree they already have. bind resolves every required child once and hands them all to the
 * private constructor, so each field is set and non-null once an instance exists. A missing child
 * stops binding with a NullPointerException that names that view's resource id.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class PaymentRequestAmountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountSeparator;

  @NonNull
  public final EditText centsAmountEditText;

  @NonNull
  public final RelativeLayout costOfItemLayout;

  @NonNull
  public final TextView euroSign;

  @NonNull
  public final EditText eurosAmountEditText;

  @NonNull
  public final TextView invalidRequestAmountTextView;

  /**
   * Not looked up by id: bind passes the root itself here, so this field and getRoot refer to the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout paymentAmountBlock;

  @NonNull
  public final TextView paymentAmountExplanationView;

  @NonNull
  public final TextView paymentAmountTitleView;

  private PaymentRequestAmountBinding(@NonNull LinearLayout rootView, @NonNull TextView amountSeparator,
      @NonNull EditText centsAmountEditText, @NonNull RelativeLayout costOfItemLayout,
      @NonNull TextView euroSign, @NonNull EditText eurosAmountEditText,
      @NonNull TextView invalidRequestAmountTextView, @NonNull LinearLayout paymentAmountBlock,
      @NonNull TextView paymentAmountExplanationView, @NonNull TextView paymentAmountTitleView) {
    this.rootView = rootView;
    this.amountSeparator = amountSeparator;
    this.centsAmountEditText = centsAmountEditText;
    this.costOfItemLayout = costOfItemLayout;
    this.euroSign = euroSign;
    this.eurosAmountEditText = eurosAmountEditText;
    this.invalidRequestAmountTextView = invalidRequestAmountTextView;
    this.paymentAmountBlock = paymentAmountBlock;
    this.paymentAmountExplanationView = paymentAmountExplanationView;
    this.paymentAmountTitleView = paymentAmountTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentRequestAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached from any view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentRequestAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so the parent only supplies layout params; attaching is
    // left to addView, which throws a NullPointerException if attachToParent is true while parent
    // is null.
    View root = inflater.inflate(R.layout.payment_request_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentRequestAmountBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labelled block lets each failed lookup jump to the error path with id still holding the
    // id just tried, so the exception names the first missing view in this lookup order.
    missingId: {
      id = R.id.amountSeparator;
      TextView amountSeparator = ViewBindings.findChildViewById(rootView, id);
      if (amountSeparator == null) {
        break missingId;
      }

      id = R.id.centsAmountEditText;
      EditText centsAmountEditText = ViewBindings.findChildViewById(rootView, id);
      if (centsAmountEditText == null) {
        break missingId;
      }

      id = R.id.costOfItemLayout;
      RelativeLayout costOfItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (costOfItemLayout == null) {
        break missingId;
      }

      id = R.id.euroSign;
      TextView euroSign = ViewBindings.findChildViewById(rootView, id);
      if (euroSign == null) {
        break missingId;
      }

      id = R.id.eurosAmountEditText;
      EditText eurosAmountEditText = ViewBindings.findChildViewById(rootView, id);
      if (eurosAmountEditText == null) {
        break missingId;
      }

      id = R.id.invalidRequestAmountTextView;
      TextView invalidRequestAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (invalidRequestAmountTextView == null) {
        break missingId;
      }

      // The cast happens partway through the lookups: a root that is not a LinearLayout raises
      // ClassCastException here, after the first six children were found and before the last two
      // are checked.
      LinearLayout paymentAmountBlock = (LinearLayout) rootView;

      id = R.id.paymentAmountExplanationView;
      TextView paymentAmountExplanationView = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountExplanationView == null) {
        break missingId;
      }

      id = R.id.paymentAmountTitleView;
      TextView paymentAmountTitleView = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountTitleView == null) {
        break missingId;
      }

      return new PaymentRequestAmountBinding((LinearLayout) rootView, amountSeparator,
          centsAmountEditText, costOfItemLayout, euroSign, eurosAmountEditText,
          invalidRequestAmountTextView, paymentAmountBlock, paymentAmountExplanationView,
          paymentAmountTitleView);
    }
    // getResourceName turns the numeric id into its full resource name for the message, for
    // example the name ending in centsAmountEditText when that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
