/*
 * Binds the fragment_user_reported_success layout, a ConstraintLayout root with a ButtonsPanel, a
 * FeedbackNotificationView title and three text views. The binding comes from inflate, or from
 * bind on an existing root. bind finds the five children in a fixed order, jumps to a shared error
 * path at the first absent id, and builds the instance only once all five are present. Its
 * userReportForm field is the root itself rather than a looked-up child, so it and getRoot return
 * the same view.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.core.designsystem.ButtonsPanel;
import com.evtetec.android.core.designsystem.view.FeedbackNotificationView;

import nl.brisabex.android.R;

public final class FragmentUserReportedSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonsPanel closeFeedbackForm;

  @NonNull
  public final TextView reportUserAckInformationOneBody;

  @NonNull
  public final FeedbackNotificationView reportUserAckInformationTitle;

  @NonNull
  public final TextView reportUserAckInformationTwoBody;

  @NonNull
  public final TextView reportUserSubReasonSectionTitle;

  @NonNull
  public final ConstraintLayout userReportForm;

  private FragmentUserReportedSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonsPanel closeFeedbackForm, @NonNull TextView reportUserAckInformationOneBody,
      @NonNull FeedbackNotificationView reportUserAckInformationTitle,
      @NonNull TextView reportUserAckInformationTwoBody,
      @NonNull TextView reportUserSubReasonSectionTitle,
      @NonNull ConstraintLayout userReportForm) {
    this.rootView = rootView;
    this.closeFeedbackForm = closeFeedbackForm;
    this.reportUserAckInformationOneBody = reportUserAckInformationOneBody;
    this.reportUserAckInformationTitle = reportUserAckInformationTitle;
    this.reportUserAckInformationTwoBody = reportUserAckInformationTwoBody;
    this.reportUserSubReasonSectionTitle = reportUserSubReasonSectionTitle;
    this.userReportForm = userReportForm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserReportedSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserReportedSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root must be the layout's own root for bind to cast it. That is why attachToRoot is false
    // here and attaching is done separately through addView.
    View root = inflater.inflate(R.layout.fragment_user_reported_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserReportedSuccessBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this order. If a layout lacks both closeFeedbackForm and the sub-reason
      // title, only closeFeedbackForm's name appears in the exception.
      id = R.id.closeFeedbackForm;
      ButtonsPanel closeFeedbackForm = ViewBindings.findChildViewById(rootView, id);
      if (closeFeedbackForm == null) {
        break missingId;
      }

      id = R.id.reportUserAckInformationOneBody;
      TextView reportUserAckInformationOneBody = ViewBindings.findChildViewById(rootView, id);
      if (reportUserAckInformationOneBody == null) {
        break missingId;
      }

      id = R.id.reportUserAckInformationTitle;
      // The generic findChildViewById takes FeedbackNotificationView as its type from this
      // assignment. If the view with this id is of another class, a ClassCastException follows
      // instead of the missing-view error.
      FeedbackNotificationView reportUserAckInformationTitle = ViewBindings.findChildViewById(rootView, id);
      if (reportUserAckInformationTitle == null) {
        break missingId;
      }

      id = R.id.reportUserAckInformationTwoBody;
      TextView reportUserAckInformationTwoBody = ViewBindings.findChildViewById(rootView, id);
      if (reportUserAckInformationTwoBody == null) {
        break missingId;
      }

      id = R.id.reportUserSubReasonSectionTitle;
      TextView reportUserSubReasonSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (reportUserSubReasonSectionTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout userReportForm = (ConstraintLayout) rootView;

      return new FragmentUserReportedSuccessBinding((ConstraintLayout) rootView,
          closeFeedbackForm, reportUserAckInformationOneBody, reportUserAckInformationTitle,
          reportUserAckInformationTwoBody, reportUserSubReasonSectionTitle, userReportForm);
    }
    // getResourceName yields the full resource name for id, so the message names the child the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
