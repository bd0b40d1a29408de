/*
 * Wraps the fragment_search_refine_item layout, whose ConstraintLayout root holds a FrameLayout
 * for content, a TextView title and a plain View divider. inflate builds the layout and passes it
 * to bind; bind finds the three children and returns the binding, or throws naming the first child
 * it could not find.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class FragmentSearchRefineItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameSearchRefineItemContent;

  @NonNull
  public final TextView textSearchRefineItemTitle;

  @NonNull
  public final View viewSearchRefineItemDivider;

  /**
   * Only bind calls this, after each argument has been found, so every public field is non-null.
   */
  private FragmentSearchRefineItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameSearchRefineItemContent,
      @NonNull TextView textSearchRefineItemTitle, @NonNull View viewSearchRefineItemDivider) {
    this.rootView = rootView;
    this.frameSearchRefineItemContent = frameSearchRefineItemContent;
    this.textSearchRefineItemTitle = textSearchRefineItemTitle;
    this.viewSearchRefineItemDivider = viewSearchRefineItemDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchRefineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchRefineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned View is the item's root; parent, if any, only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_search_refine_item, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchRefineItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view leaves its id for the error below.
    int id;
    missingId: {
      id = R.id.frameSearchRefineItemContent;
      FrameLayout frameSearchRefineItemContent = ViewBindings.findChildViewById(rootView, id);
      if (frameSearchRefineItemContent == null) {
        break missingId;
      }

      id = R.id.textSearchRefineItemTitle;
      TextView textSearchRefineItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSearchRefineItemTitle == null) {
        break missingId;
      }

      // The divider is typed as a bare View, so any view class carrying this id satisfies the
      // lookup.
      id = R.id.viewSearchRefineItemDivider;
      View viewSearchRefineItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchRefineItemDivider == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentSearchRefineItemBinding((ConstraintLayout) rootView,
          frameSearchRefineItemContent, textSearchRefineItemTitle, viewSearchRefineItemDivider);
    }
    // Reached only after a break, with id still naming the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
