/*
 * Binds favorite_button, whose root is an ImageView and which has no child views to look up, so
 * the binding holds only that root.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.brisabex.android.R;

public final class FavoriteButtonBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private FavoriteButtonBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate keeps the ImageView as the returned root; parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.favorite_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteButtonBinding bind(@NonNull View rootView) {
    // Rejects null, which the cast below would otherwise let through into a non-null field.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than ImageView fails here with ClassCastException.
    return new FavoriteButtonBinding((ImageView) rootView);
  }
}
