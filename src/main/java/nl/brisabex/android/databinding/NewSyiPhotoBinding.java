/*
 * Binds new_syi_photo, a LinearLayout root whose child with id photoEditing is exposed as a nested
 * PhotoEditingBinding rather than as a plain view. The inflate methods end in bind, which finds
 * that child, binds it in turn, and throws naming photoEditing if it is absent.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class NewSyiPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Its views are reached through this nested binding, not through fields of this class.
   */
  @NonNull
  public final PhotoEditingBinding photoEditing;

  private NewSyiPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull PhotoEditingBinding photoEditing) {
    this.rootView = rootView;
    this.photoEditing = photoEditing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSyiPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSyiPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false plus addView below keeps root as this layout's own root, which is what bind expects.
    View root = inflater.inflate(R.layout.new_syi_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSyiPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.photoEditing;
      // Looked up as a plain View, since PhotoEditingBinding decides its type; a null result
      // breaks out before that bind is called.
      View photoEditing = ViewBindings.findChildViewById(rootView, id);
      if (photoEditing == null) {
        break missingId;
      }
      // Treats the found child as the root of the nested binding, so the photo-editing views are
      // bound inside it.
      PhotoEditingBinding binding_photoEditing = PhotoEditingBinding.bind(photoEditing);

      return new NewSyiPhotoBinding((LinearLayout) rootView, binding_photoEditing);
    }
    // Only one lookup can fail, so this always names photoEditing when it runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
