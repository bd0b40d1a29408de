/*
 * Wraps the loading_dots_view layout, whose CardView root is the only view the binding exposes.
 * inflate builds the tree, and bind null-checks and casts its root.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import nl.brisabex.android.R;

public final class LoadingDotsViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private LoadingDotsViewBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDotsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingDotsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_dots_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDotsViewBinding bind(@NonNull View rootView) {
    // The explicit check stands in for @NonNull, which the runtime does not enforce, so a null
    // fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a CardView throws ClassCastException.
    return new LoadingDotsViewBinding((CardView) rootView);
  }
}
