/*
 * Binds the selection body layout: a FrameLayout root holding one RecyclerView. inflate builds the
 * tree and bind requires the list to be present. The binding keeps only these two references and
 * sets up nothing on the list.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.brisabex.android.R;

/**
 * The views of the refine sheet's widget, under their ids.
 */
public final class WidgetRefineSelectionBottomSheetBodyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * No adapter or layout manager is attached by this class. The code using the binding must set
   * both before the list lays out any items.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private WidgetRefineSelectionBottomSheetBodyBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRefineSelectionBottomSheetBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRefineSelectionBottomSheetBodyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false, then added by hand when asked. Passing true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.widget_refine_selection_bottom_sheet_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetRefineSelectionBottomSheetBodyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, any failure here names recyclerView in the thrown message.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new WidgetRefineSelectionBottomSheetBodyBinding((FrameLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
