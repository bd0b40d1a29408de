/*
 * Binds the selection footer layout: a FrameLayout root with a single Button, btnApply. inflate
 * builds the tree and bind refuses to return a binding without the button. No click handling is
 * attached here; that belongs to whoever holds the binding.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.brisabex.android.R;

/**
 * The views of the refine sheet's widget, under their ids.
 */
public final class WidgetRefineSelectionBottomSheetFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as Button, so a view with this id of another class fails with ClassCastException during
   * bind.
   */
  @NonNull
  public final Button btnApply;

  private WidgetRefineSelectionBottomSheetFooterBinding(@NonNull FrameLayout rootView, @NonNull Button btnApply) {
    this.rootView = rootView;
    this.btnApply = btnApply;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRefineSelectionBottomSheetFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRefineSelectionBottomSheetFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only provides layout parameters here. Attaching is done separately and needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.widget_refine_selection_bottom_sheet_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetRefineSelectionBottomSheetFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required view, so a missing button is the sole case that leads to the error path
      // below.
      id = R.id.btnApply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws.
      return new WidgetRefineSelectionBottomSheetFooterBinding((FrameLayout) rootView, btnApply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
