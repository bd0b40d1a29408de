/*
 * Wraps a layout whose root is a SquareFramelayout and which exposes no child views, so the
 * binding holds only the root; inflate inflates the layout and delegates to bind, which checks and
 * casts the root.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.brisabex.android.R;
import nl.brisabex.android.features.placing.syi.dragdrop.SquareFramelayout;

public final class SyiPhotoGridAddButtonBinding implements ViewBinding {
  @NonNull
  private final SquareFramelayout rootView;

  private SyiPhotoGridAddButtonBinding(@NonNull SquareFramelayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SquareFramelayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyiPhotoGridAddButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyiPhotoGridAddButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.syi_photo_grid_add_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyiPhotoGridAddButtonBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds in Java; without this check a binding with a null root
    // could be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a SquareFramelayout.
    return new SyiPhotoGridAddButtonBinding((SquareFramelayout) rootView);
  }
}
