/*
 * Binds new_syi_pictures_layout, a LinearLayout root that holds a single RecyclerView for
 * pictures. Callers inflate the layout or pass an existing view to bind. That method finds
 * picturesRecycler, returns the binding, and throws with the id's resource name if the view is
 * absent.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class NewSyiPicturesLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the view reference is held; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView picturesRecycler;

  private NewSyiPicturesLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView picturesRecycler) {
    this.rootView = rootView;
    this.picturesRecycler = picturesRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSyiPicturesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSyiPicturesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so the parent only supplies layout params; attaching happens through
    // addView, and bind gets the inflated root.
    View root = inflater.inflate(R.layout.new_syi_pictures_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSyiPicturesLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Assigned before the lookup so the code after the block can name this id when the view is
      // not found.
      id = R.id.picturesRecycler;
      RecyclerView picturesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (picturesRecycler == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout; this check runs only after
      // the recycler is found.
      return new NewSyiPicturesLayoutBinding((LinearLayout) rootView, picturesRecycler);
    }
    // Only one lookup can fail, so this is reached only when picturesRecycler is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
