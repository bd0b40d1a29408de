/*
 * Binds the fragment_user_report_form layout: a ConstraintLayout root holding a feedback text box
 * widget, an explanation text, two ReportUserFlagsWidget sections and a ButtonsPanel. Both inflate
 * overloads end in bind, which finds the five children by id in declaration order and throws
 * NullPointerException naming the first missing one. The two flag sections share a widget type and
 * differ only by id, so swapping their ids in the layout would silently swap the fields.
 * userReportForm and getRoot return the same root object.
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

import nl.brisabex.android.R;
import nl.brisabex.android.chat.flagging.form.widget.FeedbackTextBoxWidget;
import nl.brisabex.android.chat.flagging.form.widget.ReportUserFlagsWidget;

public final class FragmentUserReportFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FeedbackTextBoxWidget feedbackDescription;

  @NonNull
  public final TextView flagUserActionExplanation;

  @NonNull
  public final ReportUserFlagsWidget reasonsCategorySection;

  @NonNull
  public final ReportUserFlagsWidget reasonsSubCategorySection;

  @NonNull
  public final ButtonsPanel submitFeedback;

  @NonNull
  public final ConstraintLayout userReportForm;

  private FragmentUserReportFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull FeedbackTextBoxWidget feedbackDescription,
      @NonNull TextView flagUserActionExplanation,
      @NonNull ReportUserFlagsWidget reasonsCategorySection,
      @NonNull ReportUserFlagsWidget reasonsSubCategorySection, @NonNull ButtonsPanel submitFeedback,
      @NonNull ConstraintLayout userReportForm) {
    this.rootView = rootView;
    this.feedbackDescription = feedbackDescription;
    this.flagUserActionExplanation = flagUserActionExplanation;
    this.reasonsCategorySection = reasonsCategorySection;
    this.reasonsSubCategorySection = reasonsSubCategorySection;
    this.submitFeedback = submitFeedback;
    this.userReportForm = userReportForm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserReportFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserReportFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size root with the parent's layout
    // params while still returning root itself. addView below then attaches it only on request,
    // and that call fails if parent is null.
    View root = inflater.inflate(R.layout.fragment_user_report_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserReportFormBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.feedbackDescription;
      FeedbackTextBoxWidget feedbackDescription = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDescription == null) {
        break missingId;
      }

      id = R.id.flagUserActionExplanation;
      TextView flagUserActionExplanation = ViewBindings.findChildViewById(rootView, id);
      if (flagUserActionExplanation == null) {
        break missingId;
      }

      id = R.id.reasonsCategorySection;
      // Both sections are typed ReportUserFlagsWidget, so only the id passed here tells the
      // category section from the sub-category section. A type check cannot catch a mix-up between
      // them.
      ReportUserFlagsWidget reasonsCategorySection = ViewBindings.findChildViewById(rootView, id);
      if (reasonsCategorySection == null) {
        break missingId;
      }

      id = R.id.reasonsSubCategorySection;
      ReportUserFlagsWidget reasonsSubCategorySection = ViewBindings.findChildViewById(rootView, id);
      if (reasonsSubCategorySection == null) {
        break missingId;
      }

      id = R.id.submitFeedback;
      ButtonsPanel submitFeedback = ViewBindings.findChildViewById(rootView, id);
      if (submitFeedback == null) {
        break missingId;
      }

      // This is not a child lookup. The root is cast here and again in the constructor call, so
      // both fields point to one ConstraintLayout, and a root of another type throws
      // ClassCastException.
      ConstraintLayout userReportForm = (ConstraintLayout) rootView;

      return new FragmentUserReportFormBinding((ConstraintLayout) rootView, feedbackDescription,
          flagUserActionExplanation, reasonsCategorySection, reasonsSubCategorySection,
          submitFeedback, userReportForm);
    }
    // Reachable only through a break, when id holds the last id assigned before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
