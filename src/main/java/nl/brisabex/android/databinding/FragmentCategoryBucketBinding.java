/*
 * Binds the fragment_category_bucket layout: a ConstraintLayout root holding a list, a view-all
 * button container, an error state with header and button, and a progress bar inside its own
 * container. inflate creates the views from the layout and bind resolves all seven children by ID.
 * The object is built only when every child is found, so holders of a binding can touch any field
 * without null checks. A missing child stops bind with an exception naming that child's ID.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.brisabex.android.R;

public final class FragmentCategoryBucketBinding implements ViewBinding {
  /**
   * Reached by callers through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView categoryExpandableListRecyclerView;

  @NonNull
  public final LinearLayout categoryViewAllButtonContainer;

  @NonNull
  public final MaterialButton errorStateButton;

  @NonNull
  public final LinearLayout errorStateContainer;

  @NonNull
  public final TextView errorStateHeader;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressBarContainer;

  /**
   * Private: bind is the only caller, and it passes views already checked for null.
   */
  private FragmentCategoryBucketBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView categoryExpandableListRecyclerView,
      @NonNull LinearLayout categoryViewAllButtonContainer,
      @NonNull MaterialButton errorStateButton, @NonNull LinearLayout errorStateContainer,
      @NonNull TextView errorStateHeader, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout progressBarContainer) {
    this.rootView = rootView;
    this.categoryExpandableListRecyclerView = categoryExpandableListRecyclerView;
    this.categoryViewAllButtonContainer = categoryViewAllButtonContainer;
    this.errorStateButton = errorStateButton;
    this.errorStateContainer = errorStateContainer;
    this.errorStateHeader = errorStateHeader;
    this.progressBar = progressBar;
    this.progressBarContainer = progressBarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryBucketBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryBucketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate hand back the layout root rather than the parent, which is what
    // bind needs; parent, when given, still sets the root's layout params.
    View root = inflater.inflate(R.layout.fragment_category_bucket, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryBucketBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // id is assigned before each lookup so the failure path below can name exactly the ID that
      // came back null.
      id = R.id.categoryExpandableListRecyclerView;
      RecyclerView categoryExpandableListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryExpandableListRecyclerView == null) {
        break missingId;
      }

      id = R.id.categoryViewAllButtonContainer;
      LinearLayout categoryViewAllButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryViewAllButtonContainer == null) {
        break missingId;
      }

      id = R.id.errorStateButton;
      MaterialButton errorStateButton = ViewBindings.findChildViewById(rootView, id);
      if (errorStateButton == null) {
        break missingId;
      }

      id = R.id.errorStateContainer;
      LinearLayout errorStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorStateContainer == null) {
        break missingId;
      }

      id = R.id.errorStateHeader;
      TextView errorStateHeader = ViewBindings.findChildViewById(rootView, id);
      if (errorStateHeader == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Both the progress bar and its FrameLayout container are required, so a layout that drops
      // either one fails here or on the next lookup.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarContainer;
      FrameLayout progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      // Only reached when all seven lookups returned a view; the cast requires the layout root to
      // be a ConstraintLayout.
      return new FragmentCategoryBucketBinding((ConstraintLayout) rootView,
          categoryExpandableListRecyclerView, categoryViewAllButtonContainer, errorStateButton,
          errorStateContainer, errorStateHeader, progressBar, progressBarContainer);
    }
    // Runs only after a break; for example, if errorStateContainer is absent the lookup of
    // errorStateHeader never happens and its ID is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers catching that type also catch a layout that is
    // missing a view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
