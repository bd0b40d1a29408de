/*
 * Binds the selection header layout: a LinearLayout root holding btnClose, txtTitle and btnClear.
 * inflate builds the tree and bind looks the three views up in that order, building the binding
 * only when all exist. Listeners and text are not set here, so callers wire up both controls after
 * binding.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.brisabex.android.R;

/**
 * The views of the refine sheet's widget, under their ids.
 */
public final class WidgetRefineSelectionBottomSheetHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as ImageView, not Button, so click handling must be set on the ImageView itself.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView txtTitle;

  /**
   * A TextView here: the lookup accepts any TextView subclass under this id, but any other view
   * class throws ClassCastException.
   */
  @NonNull
  public final TextView btnClear;

  private WidgetRefineSelectionBottomSheetHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull TextView txtTitle, @NonNull TextView btnClear) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.txtTitle = txtTitle;
    this.btnClear = btnClear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRefineSelectionBottomSheetHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRefineSelectionBottomSheetHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false in the inflater call. The manual addView below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.widget_refine_selection_bottom_sheet_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetRefineSelectionBottomSheetHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is close, title, clear. The error message names the first of these that is
      // missing.
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.btnClear;
      TextView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new WidgetRefineSelectionBottomSheetHeaderBinding((LinearLayout) rootView, btnClose, txtTitle, btnClear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
