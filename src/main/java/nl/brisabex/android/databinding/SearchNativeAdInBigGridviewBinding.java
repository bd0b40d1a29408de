/*
 * Binds a native ad cell for the large search grid, whose root is a NativeAdContainer holding a
 * click-out text, a description, an image and a sponsor title. Inflation goes through bind, which
 * finds the four child views in order. bind also exposes the root itself as
 * searchNativeAdContainer. bind stops at the first absent child and throws with that child's ID.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;
import nl.brisabex.android.nativead.view.NativeAdContainer;

public final class SearchNativeAdInBigGridviewBinding implements ViewBinding {
  @NonNull
  private final NativeAdContainer rootView;

  @NonNull
  public final TextView nativeAdClickOutText;

  @NonNull
  public final TextView nativeAdDescription;

  @NonNull
  public final ImageView nativeAdImageView;

  /**
   * Same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final NativeAdContainer searchNativeAdContainer;

  @NonNull
  public final TextView sponsoredByTitle;

  private SearchNativeAdInBigGridviewBinding(@NonNull NativeAdContainer rootView,
      @NonNull TextView nativeAdClickOutText, @NonNull TextView nativeAdDescription,
      @NonNull ImageView nativeAdImageView, @NonNull NativeAdContainer searchNativeAdContainer,
      @NonNull TextView sponsoredByTitle) {
    this.rootView = rootView;
    this.nativeAdClickOutText = nativeAdClickOutText;
    this.nativeAdDescription = nativeAdDescription;
    this.nativeAdImageView = nativeAdImageView;
    this.searchNativeAdContainer = searchNativeAdContainer;
    this.sponsoredByTitle = sponsoredByTitle;
  }

  @Override
  @NonNull
  public NativeAdContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchNativeAdInBigGridviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchNativeAdInBigGridviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent and attaching comes from addView below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.search_native_ad_in_big_gridview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchNativeAdInBigGridviewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.nativeAdClickOutText;
      TextView nativeAdClickOutText = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdClickOutText == null) {
        break missingId;
      }

      id = R.id.nativeAdDescription;
      TextView nativeAdDescription = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdDescription == null) {
        break missingId;
      }

      id = R.id.nativeAdImageView;
      ImageView nativeAdImageView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdImageView == null) {
        break missingId;
      }

      // Taken from the root by cast instead of a lookup, so it can never be the missing view. id
      // keeps R.id.nativeAdImageView here and is replaced before the next search.
      NativeAdContainer searchNativeAdContainer = (NativeAdContainer) rootView;

      // Searched last, so if it alone is missing the message names R.id.sponsoredByTitle.
      id = R.id.sponsoredByTitle;
      TextView sponsoredByTitle = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredByTitle == null) {
        break missingId;
      }

      // rootView is cast twice and both casts yield the same container, so a root that is not a
      // NativeAdContainer throws at the earlier cast.
      return new SearchNativeAdInBigGridviewBinding((NativeAdContainer) rootView,
          nativeAdClickOutText, nativeAdDescription, nativeAdImageView, searchNativeAdContainer,
          sponsoredByTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
