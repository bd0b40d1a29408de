/*
 * Wraps the dispute_form_submitted layout in an object holding its RelativeLayout root and
 * fourteen references found beneath it, one of which is a nested ObpToolbarBinding rather than a
 * view. Callers either call inflate, which builds the view tree and hands it to bind, or call bind
 * on a tree they already hold. bind looks up each required id in a fixed order and builds the
 * object only when every lookup succeeds. The first failing lookup ends the search with a
 * NullPointerException naming that id. The object holds no other state, and its references never
 * change after construction.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class DisputeFormSubmittedBinding implements ViewBinding {
  /**
   * Exposed through getRoot with a RelativeLayout return type, so callers need no cast; bind casts
   * the view it receives to this type, so bind must be given the layout's root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView disputeFormSubmittedTitleView;

  @NonNull
  public final LinearLayout disputeSubmittedHeader;

  @NonNull
  public final TextView disputeSubmittedTitleView;

  @NonNull
  public final TextView formSubmittedDescriptionStepOneView;

  @NonNull
  public final TextView formSubmittedDescriptionStepThreeView;

  @NonNull
  public final TextView formSubmittedDescriptionStepTwoView;

  @NonNull
  public final TextView formSubmittedStepOneView;

  @NonNull
  public final TextView formSubmittedStepThreeView;

  @NonNull
  public final TextView formSubmittedStepTwoView;

  @NonNull
  public final LinearLayout goToMpContainerView;

  /**
   * Unlike the other fields, this is a binding for the subtree under R.id.obpToolbarLayout, so
   * that subtree's views are reached through it, for example obpToolbarLayout.getRoot().
   */
  @NonNull
  public final ObpToolbarBinding obpToolbarLayout;

  @NonNull
  public final LinearLayout paymentByObpLayout;

  @NonNull
  public final Button returnBackToMpView;

  @NonNull
  public final LinearLayout stepThreeHeadingView;

  /**
   * Private, so bind is the only way to get an instance; it stores each reference as given and
   * relies on bind having already rejected nulls.
   */
  private DisputeFormSubmittedBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView disputeFormSubmittedTitleView,
      @NonNull LinearLayout disputeSubmittedHeader, @NonNull TextView disputeSubmittedTitleView,
      @NonNull TextView formSubmittedDescriptionStepOneView,
      @NonNull TextView formSubmittedDescriptionStepThreeView,
      @NonNull TextView formSubmittedDescriptionStepTwoView,
      @NonNull TextView formSubmittedStepOneView, @NonNull TextView formSubmittedStepThreeView,
      @NonNull TextView formSubmittedStepTwoView, @NonNull LinearLayout goToMpContainerView,
      @NonNull ObpToolbarBinding obpToolbarLayout, @NonNull LinearLayout paymentByObpLayout,
      @NonNull Button returnBackToMpView, @NonNull LinearLayout stepThreeHeadingView) {
    this.rootView = rootView;
    this.disputeFormSubmittedTitleView = disputeFormSubmittedTitleView;
    this.disputeSubmittedHeader = disputeSubmittedHeader;
    this.disputeSubmittedTitleView = disputeSubmittedTitleView;
    this.formSubmittedDescriptionStepOneView = formSubmittedDescriptionStepOneView;
    this.formSubmittedDescriptionStepThreeView = formSubmittedDescriptionStepThreeView;
    this.formSubmittedDescriptionStepTwoView = formSubmittedDescriptionStepTwoView;
    this.formSubmittedStepOneView = formSubmittedStepOneView;
    this.formSubmittedStepThreeView = formSubmittedStepThreeView;
    this.formSubmittedStepTwoView = formSubmittedStepTwoView;
    this.goToMpContainerView = goToMpContainerView;
    this.obpToolbarLayout = obpToolbarLayout;
    this.paymentByObpLayout = paymentByObpLayout;
    this.returnBackToMpView = returnBackToMpView;
    this.stepThreeHeadingView = stepThreeHeadingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisputeFormSubmittedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to build LayoutParams from, so the
    // layout_ attributes on the layout's root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisputeFormSubmittedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater uses parent only for LayoutParams, and the
    // addView below does any attaching; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dispute_form_submitted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a layout that lacks a required id throws here after the
    // root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static DisputeFormSubmittedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // Leaving this block by break is the only route to the throw below. Lookups follow the
    // alphabetical order of the field names, not the layout order. For example, if
    // formSubmittedStepTwoView and stepThreeHeadingView are both absent, the search stops at the
    // ninth lookup and the exception names formSubmittedStepTwoView.
    missingId: {
      id = R.id.disputeFormSubmittedTitleView;
      // The result is cast to the variable's type, so a view of another class under this id throws
      // ClassCastException at the assignment instead of reaching the null check.
      TextView disputeFormSubmittedTitleView = ViewBindings.findChildViewById(rootView, id);
      if (disputeFormSubmittedTitleView == null) {
        break missingId;
      }

      id = R.id.disputeSubmittedHeader;
      LinearLayout disputeSubmittedHeader = ViewBindings.findChildViewById(rootView, id);
      if (disputeSubmittedHeader == null) {
        break missingId;
      }

      id = R.id.disputeSubmittedTitleView;
      TextView disputeSubmittedTitleView = ViewBindings.findChildViewById(rootView, id);
      if (disputeSubmittedTitleView == null) {
        break missingId;
      }

      id = R.id.formSubmittedDescriptionStepOneView;
      TextView formSubmittedDescriptionStepOneView = ViewBindings.findChildViewById(rootView, id);
      if (formSubmittedDescriptionStepOneView == null) {
        break missingId;
      }

      id = R.id.formSubmittedDescriptionStepThreeView;
      TextView formSubmittedDescriptionStepThreeView = ViewBindings.findChildViewById(rootView, id);
      if (formSubmittedDescriptionStepThreeView == null) {
        break missingId;
      }

      id = R.id.formSubmittedDescriptionStepTwoView;
      TextView formSubmittedDescriptionStepTwoView = ViewBindings.findChildViewById(rootView, id);
      if (formSubmittedDescriptionStepTwoView == null) {
        break missingId;
      }

      id = R.id.formSubmittedStepOneView;
      TextView formSubmittedStepOneView = ViewBindings.findChildViewById(rootView, id);
      if (formSubmittedStepOneView == null) {
        break missingId;
      }

      id = R.id.formSubmittedStepThreeView;
      TextView formSubmittedStepThreeView = ViewBindings.findChildViewById(rootView, id);
      if (formSubmittedStepThreeView == null) {
        break missingId;
      }

      id = R.id.formSubmittedStepTwoView;
      TextView formSubmittedStepTwoView = ViewBindings.findChildViewById(rootView, id);
      if (formSubmittedStepTwoView == null) {
        break missingId;
      }

      id = R.id.goToMpContainerView;
      LinearLayout goToMpContainerView = ViewBindings.findChildViewById(rootView, id);
      if (goToMpContainerView == null) {
        break missingId;
      }

      id = R.id.obpToolbarLayout;
      // Kept as a plain View, because only the id's presence is checked here; typed access comes
      // from the nested binding built next.
      View obpToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (obpToolbarLayout == null) {
        break missingId;
      }
      // Any exception from ObpToolbarBinding.bind propagates out of this method, and the three
      // lookups after this one never run.
      ObpToolbarBinding binding_obpToolbarLayout = ObpToolbarBinding.bind(obpToolbarLayout);

      id = R.id.paymentByObpLayout;
      LinearLayout paymentByObpLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentByObpLayout == null) {
        break missingId;
      }

      id = R.id.returnBackToMpView;
      Button returnBackToMpView = ViewBindings.findChildViewById(rootView, id);
      if (returnBackToMpView == null) {
        break missingId;
      }

      id = R.id.stepThreeHeadingView;
      LinearLayout stepThreeHeadingView = ViewBindings.findChildViewById(rootView, id);
      if (stepThreeHeadingView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null; the cast throws
      // ClassCastException if rootView is not a RelativeLayout.
      return new DisputeFormSubmittedBinding((RelativeLayout) rootView,
          disputeFormSubmittedTitleView, disputeSubmittedHeader, disputeSubmittedTitleView,
          formSubmittedDescriptionStepOneView, formSubmittedDescriptionStepThreeView,
          formSubmittedDescriptionStepTwoView, formSubmittedStepOneView, formSubmittedStepThreeView,
          formSubmittedStepTwoView, goToMpContainerView, binding_obpToolbarLayout,
          paymentByObpLayout, returnBackToMpView, stepThreeHeadingView);
    }
    // getResourceName gives the full "package:type/entry" name, for example
    // "nl.brisabex.android:id/returnBackToMpView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
