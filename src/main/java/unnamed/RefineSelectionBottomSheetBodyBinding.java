/*
 * View binding for a layout whose root is itself a RecyclerView. inflate loads the layout,
 * attaches it to the parent when asked, then bind wraps the root. rootView and recyclerView hold
 * the same view object.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class RefineSelectionBottomSheetBodyBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public static RefineSelectionBottomSheetBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefineSelectionBottomSheetBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root rather than the parent, and bind needs
    // that root. When attachToParent is true, the root is added by hand, so a null parent throws
    // there.
    View root = inflater.inflate(ResourceIds2.Layout.widget_refine_selection_bottom_sheet_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  private RefineSelectionBottomSheetBodyBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static RefineSelectionBottomSheetBodyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a RecyclerView.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new RefineSelectionBottomSheetBodyBinding((RecyclerView) rootView, recyclerView);
  }
}
