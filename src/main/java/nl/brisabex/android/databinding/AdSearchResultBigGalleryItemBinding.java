/*
 * Binds a layout whose root is itself a CardView that also serves as the row field, so getRoot and
 * row return the same object. There are no child lookups, so bind only checks for null and casts.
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

public final class AdSearchResultBigGalleryItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView row;

  private AdSearchResultBigGalleryItemBinding(@NonNull CardView rootView, @NonNull CardView row) {
    this.rootView = rootView;
    this.row = row;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdSearchResultBigGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdSearchResultBigGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad_search_result_big_gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdSearchResultBigGalleryItemBinding bind(@NonNull View rootView) {
    // Casting null would succeed and yield a binding holding null, so a null view is rejected here
    // with the parameter name instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The row is the root view itself, so a root that is not a CardView throws ClassCastException
    // here.
    CardView row = (CardView) rootView;

    return new AdSearchResultBigGalleryItemBinding((CardView) rootView, row);
  }
}
