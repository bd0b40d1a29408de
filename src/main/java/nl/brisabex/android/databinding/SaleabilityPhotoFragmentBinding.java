/*
 * Binds the saleability_photo_fragment layout, a BorderFrameLayout root holding a nested photo
 * editing layout and a skip text. inflate builds the tree from the layout resource and passes it
 * to bind. bind looks up the nested layout's root by id and turns it into a PhotoEditingBinding
 * before it looks up skip. The result keeps the nested binding rather than the raw view, so
 * callers reach the inner views through photoEditing.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.core.ui.layout.BorderFrameLayout;

import nl.brisabex.android.R;

public final class SaleabilityPhotoFragmentBinding implements ViewBinding {

  @NonNull
  private final BorderFrameLayout rootView;

  /**
   * Binding for the included layout, built by PhotoEditingBinding.bind from the view found under
   * this id.
   */
  @NonNull
  public final PhotoEditingBinding photoEditing;

  @NonNull
  public final TextView skip;

  private SaleabilityPhotoFragmentBinding(@NonNull BorderFrameLayout rootView,
      @NonNull PhotoEditingBinding photoEditing, @NonNull TextView skip) {
    this.rootView = rootView;
    this.photoEditing = photoEditing;
    this.skip = skip;
  }

  @Override
  @NonNull
  public BorderFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleabilityPhotoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleabilityPhotoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is this layout's root. The addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.saleability_photo_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaleabilityPhotoFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.photoEditing;
      // Found as a plain View because it is only the included layout's root, which is handed to
      // PhotoEditingBinding.bind next.
      View photoEditing = ViewBindings.findChildViewById(rootView, id);
      if (photoEditing == null) {
        break missingId;
      }
      // Runs before the skip lookup, so the nested binding is created even when skip turns out to
      // be missing and the error follows.
      PhotoEditingBinding binding_photoEditing = PhotoEditingBinding.bind(photoEditing);

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a BorderFrameLayout.
      return new SaleabilityPhotoFragmentBinding((BorderFrameLayout) rootView,
          binding_photoEditing, skip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
