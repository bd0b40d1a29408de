/*
 * Turns the payment_dispute_form layout into a holder of twenty-five typed child references plus
 * its FrameLayout root. inflate builds the tree from the layout and passes it to bind. bind looks
 * the children up one at a time in a fixed order and stops at the first one it cannot find,
 * reporting that id in a NullPointerException. One child, progressBar, is kept as a nested
 * ButteryProgressBarBinding made from the found view rather than as the view itself. All fields
 * are final, so a holder keeps the views it was built with for its whole life.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class PaymentDisputeFormBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView adTitleTextView;

  @NonNull
  public final TextView complainedByBuyerTextView;

  @NonNull
  public final TextView contactDetailsTitleTextView;

  @NonNull
  public final LinearLayout contactDetailsView;

  @NonNull
  public final TextView disputeFormBodyTextView;

  @NonNull
  public final TextView disputeFormTitleTextView;

  @NonNull
  public final AutoCompleteTextView emailAddressEditText;

  @NonNull
  public final EditText explainCommentsEditText;

  @NonNull
  public final EditText firstNameEditText;

  @NonNull
  public final TextView itemAmountTextView;

  @NonNull
  public final TextView itemDescriptionTitleTextView;

  @NonNull
  public final TextView itemPaidDateTextView;

  @NonNull
  public final TextView itemServiceCostTextView;

  @NonNull
  public final EditText lastNameEditText;

  @NonNull
  public final TextView noTrackAndTraceWarningTextView;

  @NonNull
  public final LinearLayout paymentByObpLayout;

  @NonNull
  public final TextView problemSummaryTextView;

  /**
   * Unlike the other fields this is a binding, not a view; the progress bar's own view is reached
   * through that binding.
   */
  @NonNull
  public final ButteryProgressBarBinding progressBar;

  @NonNull
  public final Button sendDisputeButton;

  @NonNull
  public final TextView shippingAddressTextView;

  @NonNull
  public final TextView shippingAddressTitleTextView;

  @NonNull
  public final EditText traceAndTraceNumberEditText;

  @NonNull
  public final CheckBox trackAndTraceNotAvailableCheckBox;

  @NonNull
  public final EditText trackAndTraceProviderEditText;

  @NonNull
  public final LinearLayout trackAndTraceView;

  /**
   * Private, so every instance comes from bind, which guarantees that each argument was found in
   * the tree.
   */
  private PaymentDisputeFormBinding(@NonNull FrameLayout rootView,
      @NonNull TextView adTitleTextView, @NonNull TextView complainedByBuyerTextView,
      @NonNull TextView contactDetailsTitleTextView, @NonNull LinearLayout contactDetailsView,
      @NonNull TextView disputeFormBodyTextView, @NonNull TextView disputeFormTitleTextView,
      @NonNull AutoCompleteTextView emailAddressEditText,
      @NonNull EditText explainCommentsEditText, @NonNull EditText firstNameEditText,
      @NonNull TextView itemAmountTextView, @NonNull TextView itemDescriptionTitleTextView,
      @NonNull TextView itemPaidDateTextView, @NonNull TextView itemServiceCostTextView,
      @NonNull EditText lastNameEditText, @NonNull TextView noTrackAndTraceWarningTextView,
      @NonNull LinearLayout paymentByObpLayout, @NonNull TextView problemSummaryTextView,
      @NonNull ButteryProgressBarBinding progressBar, @NonNull Button sendDisputeButton,
      @NonNull TextView shippingAddressTextView, @NonNull TextView shippingAddressTitleTextView,
      @NonNull EditText traceAndTraceNumberEditText,
      @NonNull CheckBox trackAndTraceNotAvailableCheckBox,
      @NonNull EditText trackAndTraceProviderEditText, @NonNull LinearLayout trackAndTraceView) {
    // Parameters and fields share names one to one; many have the same type, so a swapped pair
    // would still compile but point a field at the wrong view.
    this.rootView = rootView;
    this.adTitleTextView = adTitleTextView;
    this.complainedByBuyerTextView = complainedByBuyerTextView;
    this.contactDetailsTitleTextView = contactDetailsTitleTextView;
    this.contactDetailsView = contactDetailsView;
    this.disputeFormBodyTextView = disputeFormBodyTextView;
    this.disputeFormTitleTextView = disputeFormTitleTextView;
    this.emailAddressEditText = emailAddressEditText;
    this.explainCommentsEditText = explainCommentsEditText;
    this.firstNameEditText = firstNameEditText;
    this.itemAmountTextView = itemAmountTextView;
    this.itemDescriptionTitleTextView = itemDescriptionTitleTextView;
    this.itemPaidDateTextView = itemPaidDateTextView;
    this.itemServiceCostTextView = itemServiceCostTextView;
    this.lastNameEditText = lastNameEditText;
    this.noTrackAndTraceWarningTextView = noTrackAndTraceWarningTextView;
    this.paymentByObpLayout = paymentByObpLayout;
    this.problemSummaryTextView = problemSummaryTextView;
    this.progressBar = progressBar;
    this.sendDisputeButton = sendDisputeButton;
    this.shippingAddressTextView = shippingAddressTextView;
    this.shippingAddressTitleTextView = shippingAddressTitleTextView;
    this.traceAndTraceNumberEditText = traceAndTraceNumberEditText;
    this.trackAndTraceNotAvailableCheckBox = trackAndTraceNotAvailableCheckBox;
    this.trackAndTraceProviderEditText = trackAndTraceProviderEditText;
    this.trackAndTraceView = trackAndTraceView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentDisputeFormBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // The label and the String local named missingId below do not clash, because Java keeps labels
    // and variables in separate namespaces.
    missingId: {
      // Lookups follow the alphabetical order of the ids, so with several views absent the message
      // names the first. If both firstNameEditText and lastNameEditText are missing, it reports
      // firstNameEditText.
      id = R.id.adTitleTextView;
      // findChildViewById is generic, so a view with this id but another type throws
      // ClassCastException at the assignment instead of taking the null path.
      TextView adTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (adTitleTextView == null) {
        break missingId;
      }

      id = R.id.complainedByBuyerTextView;
      TextView complainedByBuyerTextView = ViewBindings.findChildViewById(rootView, id);
      if (complainedByBuyerTextView == null) {
        break missingId;
      }

      id = R.id.contactDetailsTitleTextView;
      TextView contactDetailsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsTitleTextView == null) {
        break missingId;
      }

      id = R.id.contactDetailsView;
      LinearLayout contactDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsView == null) {
        break missingId;
      }

      id = R.id.disputeFormBodyTextView;
      TextView disputeFormBodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (disputeFormBodyTextView == null) {
        break missingId;
      }

      id = R.id.disputeFormTitleTextView;
      TextView disputeFormTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (disputeFormTitleTextView == null) {
        break missingId;
      }

      id = R.id.emailAddressEditText;
      // The local is typed AutoCompleteTextView, so a plain EditText carrying this id would fail
      // the cast here even though it is an EditText.
      AutoCompleteTextView emailAddressEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressEditText == null) {
        break missingId;
      }

      id = R.id.explainCommentsEditText;
      EditText explainCommentsEditText = ViewBindings.findChildViewById(rootView, id);
      if (explainCommentsEditText == null) {
        break missingId;
      }

      id = R.id.firstNameEditText;
      EditText firstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.itemAmountTextView;
      TextView itemAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAmountTextView == null) {
        break missingId;
      }

      id = R.id.itemDescriptionTitleTextView;
      TextView itemDescriptionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemDescriptionTitleTextView == null) {
        break missingId;
      }

      id = R.id.itemPaidDateTextView;
      TextView itemPaidDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemPaidDateTextView == null) {
        break missingId;
      }

      id = R.id.itemServiceCostTextView;
      TextView itemServiceCostTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemServiceCostTextView == null) {
        break missingId;
      }

      id = R.id.lastNameEditText;
      EditText lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.noTrackAndTraceWarningTextView;
      TextView noTrackAndTraceWarningTextView = ViewBindings.findChildViewById(rootView, id);
      if (noTrackAndTraceWarningTextView == null) {
        break missingId;
      }

      id = R.id.paymentByObpLayout;
      LinearLayout paymentByObpLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentByObpLayout == null) {
        break missingId;
      }

      id = R.id.problemSummaryTextView;
      TextView problemSummaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (problemSummaryTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Looked up as a plain View because only the nested binding below needs it; no type is
      // assumed at this point.
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a real view. Any
      // exception it throws is not caught here and leaves this method directly, before the
      // remaining lookups.
      ButteryProgressBarBinding binding_progressBar = ButteryProgressBarBinding.bind(progressBar);

      id = R.id.sendDisputeButton;
      Button sendDisputeButton = ViewBindings.findChildViewById(rootView, id);
      if (sendDisputeButton == null) {
        break missingId;
      }

      id = R.id.shippingAddressTextView;
      TextView shippingAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressTextView == null) {
        break missingId;
      }

      id = R.id.shippingAddressTitleTextView;
      TextView shippingAddressTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressTitleTextView == null) {
        break missingId;
      }

      id = R.id.traceAndTraceNumberEditText;
      EditText traceAndTraceNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (traceAndTraceNumberEditText == null) {
        break missingId;
      }

      id = R.id.trackAndTraceNotAvailableCheckBox;
      // A CheckBox lookup like the others; its checked state is not read here, only the reference
      // is kept.
      CheckBox trackAndTraceNotAvailableCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (trackAndTraceNotAvailableCheckBox == null) {
        break missingId;
      }

      id = R.id.trackAndTraceProviderEditText;
      EditText trackAndTraceProviderEditText = ViewBindings.findChildViewById(rootView, id);
      if (trackAndTraceProviderEditText == null) {
        break missingId;
      }

      id = R.id.trackAndTraceView;
      // The last lookup; once it passes, all twenty-five children are present and the holder can
      // be built.
      LinearLayout trackAndTraceView = ViewBindings.findChildViewById(rootView, id);
      if (trackAndTraceView == null) {
        break missingId;
      }

      // The root is cast only now, after every child lookup, so a root that is not a FrameLayout
      // throws ClassCastException even with all children present. The nested binding_progressBar
      // is passed in place of the raw view.
      return new PaymentDisputeFormBinding((FrameLayout) rootView, adTitleTextView,
          complainedByBuyerTextView, contactDetailsTitleTextView, contactDetailsView,
          disputeFormBodyTextView, disputeFormTitleTextView, emailAddressEditText,
          explainCommentsEditText, firstNameEditText, itemAmountTextView,
          itemDescriptionTitleTextView, itemPaidDateTextView, itemServiceCostTextView,
          lastNameEditText, noTrackAndTraceWarningTextView, paymentByObpLayout,
          problemSummaryTextView, binding_progressBar, sendDisputeButton, shippingAddressTextView,
          shippingAddressTitleTextView, traceAndTraceNumberEditText,
          trackAndTraceNotAvailableCheckBox, trackAndTraceProviderEditText, trackAndTraceView);
    }
    // The id is named as "package:type/entry", e.g. "nl.brisabex.android:id/progressBar".
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined with the full resource name of the last id assigned
    // before the break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PaymentDisputeFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no params, and the caller must attach the
    // view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentDisputeFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root proper layout params from the parent
    // while leaving the adding to the step below.
    View root = inflater.inflate(R.layout.payment_dispute_form, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly; the
    // view is attached before bind checks its children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
