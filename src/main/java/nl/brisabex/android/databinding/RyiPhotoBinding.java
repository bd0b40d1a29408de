/*
 * Binds ryi_photo, a FrameLayout root holding one included sub-layout under the photoEditing id.
 * bind finds that view and wraps it in a PhotoEditingBinding, which the caller then reaches
 * through the photoEditing field.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class RyiPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoEditingBinding photoEditing;

  private RyiPhotoBinding(@NonNull FrameLayout rootView,
      @NonNull PhotoEditingBinding photoEditing) {
    this.rootView = rootView;
    this.photoEditing = photoEditing;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyiPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyiPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params. When attachToParent is true, parent must not be
    // null, or addView throws.
    View root = inflater.inflate(R.layout.ryi_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyiPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.photoEditing;
      // The lookup asks for a plain View because the nested binding's own bind handles the
      // included root's type.
      View photoEditing = ViewBindings.findChildViewById(rootView, id);
      if (photoEditing == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind passes straight out of this method, before the
      // root cast below.
      PhotoEditingBinding binding_photoEditing = PhotoEditingBinding.bind(photoEditing);

      // A root that is not a FrameLayout throws ClassCastException here, and only after the nested
      // binding was built.
      return new RyiPhotoBinding((FrameLayout) rootView, binding_photoEditing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
