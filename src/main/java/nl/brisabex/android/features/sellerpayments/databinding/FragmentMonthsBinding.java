/*
 * Holds typed references to the five required child views of the months fragment layout, under a
 * ConstraintLayout root. Both inflate methods funnel into bind, which looks up each child by id
 * and either builds the binding or throws, so a constructed instance never holds a null view.
 */
package nl.brisabex.android.features.sellerpayments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.core.designsystem.view.FeedbackNotificationView;

import nl.brisabex.android.features.sellerPayments.overview.view.months.ErrorReloadWidget;
import nl.brisabex.android.features.sellerPayments.overview.view.months.MonthsWidget;
import nl.brisabex.android.features.sellerPayments.overview.view.months.OdiFormEntryWidget;
import nl.brisabex.android.features.sellerpayments.R;

public final class FragmentMonthsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ErrorReloadWidget errorView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final MonthsWidget monthList;

  @NonNull
  public final OdiFormEntryWidget odiFormEntry;

  @NonNull
  public final FeedbackNotificationView odiSuccessToast;

  private FragmentMonthsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorReloadWidget errorView, @NonNull ProgressBar loading,
      @NonNull MonthsWidget monthList, @NonNull OdiFormEntryWidget odiFormEntry,
      @NonNull FeedbackNotificationView odiSuccessToast) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.loading = loading;
    this.monthList = monthList;
    this.odiFormEntry = odiFormEntry;
    this.odiSuccessToast = odiSuccessToast;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMonthsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMonthsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater size the root from parent's layout
    // params; attachToParent is then honoured by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_months, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonthsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so when a view is missing the break leaves id
    // naming that view. Lookups run in the listed order and stop at the first gap: if errorView is
    // found but loading is not, id stays R.id.loading and only that name is reported.
    missingId: {
      id = R.id.errorView;
      // The result type is inferred from the variable, so a view with this id but of another class
      // fails with ClassCastException rather than returning null.
      ErrorReloadWidget errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.monthList;
      MonthsWidget monthList = ViewBindings.findChildViewById(rootView, id);
      if (monthList == null) {
        break missingId;
      }

      id = R.id.odiFormEntry;
      OdiFormEntryWidget odiFormEntry = ViewBindings.findChildViewById(rootView, id);
      if (odiFormEntry == null) {
        break missingId;
      }

      id = R.id.odiSuccessToast;
      FeedbackNotificationView odiSuccessToast = ViewBindings.findChildViewById(rootView, id);
      if (odiSuccessToast == null) {
        break missingId;
      }

      return new FragmentMonthsBinding((ConstraintLayout) rootView, errorView, loading, monthList,
          odiFormEntry, odiSuccessToast);
    }
    // getResourceName yields the full package:type/entry form of the id left by the failed step,
    // and that becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
