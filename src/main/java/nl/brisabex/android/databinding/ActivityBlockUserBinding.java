/*
 * Binds the activity_block_user layout: a LinearLayout root holding a divider view and a
 * FragmentContainerView named reportUserFragmentContainer. Callers either inflate the layout or
 * bind an existing tree. bind resolves divider, then the container, and throws naming whichever ID
 * is absent first.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class ActivityBlockUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a plain View, so any view class with this ID in the layout is accepted by the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FragmentContainerView reportUserFragmentContainer;

  private ActivityBlockUserBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull FragmentContainerView reportUserFragmentContainer) {
    this.rootView = rootView;
    this.divider = divider;
    this.reportUserFragmentContainer = reportUserFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlockUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlockUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created detached and added manually afterwards, so bind always receives the
    // inflated root itself, never the parent.
    View root = inflater.inflate(R.layout.activity_block_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlockUserBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view reports its own ID.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.reportUserFragmentContainer;
      // Only the container view is bound here; any fragment placed in it is not part of this
      // binding.
      FragmentContainerView reportUserFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (reportUserFragmentContainer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw, even after both lookups have
      // succeeded.
      return new ActivityBlockUserBinding((LinearLayout) rootView, divider, reportUserFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
