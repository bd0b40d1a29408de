/*
 * Binds the range-selection body layout: two HzEditText fields with the ids hzHubRangeFrom and
 * hzHubRangeTo under a LinearLayout root. inflate produces the tree and bind resolves both fields,
 * throwing before any instance exists if either is absent, so a returned binding always holds
 * both.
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
import com.evtetec.core.designsystem.view.input.HzEditText;
import nl.brisabex.android.R;

/**
 * The views of the refine sheet's widget, under their ids.
 */
public final class WidgetRefineRangeSelectionBottomSheetBodyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found from the root by id, so it may sit at any depth below the root, not only as a direct
   * child.
   */
  @NonNull
  public final HzEditText hzHubRangeFrom;

  @NonNull
  public final HzEditText hzHubRangeTo;

  private WidgetRefineRangeSelectionBottomSheetBodyBinding(@NonNull LinearLayout rootView, @NonNull HzEditText hzHubRangeFrom, @NonNull HzEditText hzHubRangeTo) {
    this.rootView = rootView;
    this.hzHubRangeFrom = hzHubRangeFrom;
    this.hzHubRangeTo = hzHubRangeTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRefineRangeSelectionBottomSheetBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRefineRangeSelectionBottomSheetBodyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches. With attachToParent true the root is added by hand, which
    // throws if the parent is null.
    View root = inflater.inflate(R.layout.widget_refine_range_selection_bottom_sheet_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetRefineRangeSelectionBottomSheetBodyBinding bind(@NonNull View rootView) {
    int id;
    // hzHubRangeFrom is checked first, so when both ids are absent the message names that one.
    missingId: {
      id = R.id.hzHubRangeFrom;
      HzEditText hzHubRangeFrom = ViewBindings.findChildViewById(rootView, id);
      if (hzHubRangeFrom == null) {
        break missingId;
      }

      id = R.id.hzHubRangeTo;
      HzEditText hzHubRangeTo = ViewBindings.findChildViewById(rootView, id);
      if (hzHubRangeTo == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout's root has another type.
      return new WidgetRefineRangeSelectionBottomSheetBodyBinding((LinearLayout) rootView, hzHubRangeFrom, hzHubRangeTo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
