/*
 * Gives typed access to a layout whose root is a FrameLayout holding a single RecyclerView. Both
 * inflate overloads build the view tree and pass it to bind. bind looks up the RecyclerView by id
 * and either returns a binding or throws, naming the missing id. Code that already has the
 * inflated view can call bind directly.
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

public final class SearchRefineVisualisationModeButtonActionBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Set only from bind after a null check, so callers can attach an adapter without checking it
   * first.
   */
  @NonNull
  public final RecyclerView recyclerViewVisualisationModes;

  private SearchRefineVisualisationModeButtonActionBarBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerViewVisualisationModes) {
    this.rootView = rootView;
    this.recyclerViewVisualisationModes = recyclerViewVisualisationModes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchRefineVisualisationModeButtonActionBarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchRefineVisualisationModeButtonActionBarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root layout params that suit that container. Passing false
    // makes inflate return the root rather than the parent, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.search_refine_visualisation_mode_button_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchRefineVisualisationModeButtonActionBarBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.recyclerViewVisualisationModes;
      RecyclerView recyclerViewVisualisationModes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewVisualisationModes == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a FrameLayout; any other root type fails here
      // with a ClassCastException.
      return new SearchRefineVisualisationModeButtonActionBarBinding((FrameLayout) rootView, recyclerViewVisualisationModes);
    }
    // This line is reached only through the break, so id is the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
