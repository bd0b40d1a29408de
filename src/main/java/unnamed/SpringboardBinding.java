/*
 * Binds the springboard layout, a LinearLayout holding mainContent and searchText. inflate
 * inflates the layout, and bind then resolves both child views, throwing with the missing id's
 * resource name if either is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.brisabex.android.R;

/**
 * Generated class from the springboard.xml resource file.
 */
public final class SpringboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final TextView searchText;

  private SpringboardBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout mainContent, @NonNull TextView searchText) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpringboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpringboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params without attaching the
    // view; it is added afterwards only when the caller asked for that.
    View root = inflater.inflate(R.layout.springboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpringboardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so when a break leaves the block, id names the view that
    // was not found, e.g. R.id.searchText when only mainContent exists.
    missingId: {
      id = R.id.mainContent;
      FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.searchText;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // bind expects the layout's root view; any other view type fails this cast.
      return new SpringboardBinding((LinearLayout) rootView, mainContent, searchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
