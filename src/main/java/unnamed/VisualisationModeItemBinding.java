/*
 * View binding for a layout whose root is a single ImageView, exposed both as the root and as the
 * item field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class VisualisationModeItemBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView visualisationModeItem;

  @NonNull
  public static VisualisationModeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisualisationModeItemBinding inflate(@NonNull LayoutInflater inflater,
      @PossiblyNull ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand when asked, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(SearchResources.Layout.search_refine_button_action_bar_visualisation_mode_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
 public ImageView getRoot() {
    return rootView;
  }

  private VisualisationModeItemBinding(@NonNull ImageView rootView,
      @NonNull ImageView visualisationModeItem) {
    this.rootView = rootView;
    this.visualisationModeItem = visualisationModeItem;
  }

  @NonNull
  public static VisualisationModeItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the item, so both fields reference the same ImageView; a root of any
    // other type fails this cast.
    ImageView visualisationModeItem = (ImageView) rootView;

    return new VisualisationModeItemBinding((ImageView) rootView, visualisationModeItem);
  }
}
