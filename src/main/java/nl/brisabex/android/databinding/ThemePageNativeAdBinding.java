/*
 * Gives typed access to the theme_page_native_ad layout, whose root is the app's
 * NativeAdContainer. The root holds an advertiser label, a description, an image and a click-out
 * indicator image. inflate builds the tree and passes its root to bind. bind resolves the four
 * inner views by id, reuses the root as the container field, and builds the binding. Any missing
 * view ends in a NullPointerException naming it.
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

public final class ThemePageNativeAdBinding implements ViewBinding {
  @NonNull
  private final NativeAdContainer rootView;

  @NonNull
  public final TextView nativeAdAdvertiser;

  @NonNull
  public final ImageView nativeAdClickOutIndicator;

  @NonNull
  public final TextView nativeAdDescription;

  @NonNull
  public final ImageView nativeAdImageView;

  /**
   * The same object as rootView; bind assigns the root to both, so this field and getRoot() are
   * interchangeable.
   */
  @NonNull
  public final NativeAdContainer themeNativeAdContainer;

  /**
   * Private; only bind calls this, after all four lookups succeed.
   */
  private ThemePageNativeAdBinding(@NonNull NativeAdContainer rootView,
      @NonNull TextView nativeAdAdvertiser, @NonNull ImageView nativeAdClickOutIndicator,
      @NonNull TextView nativeAdDescription, @NonNull ImageView nativeAdImageView,
      @NonNull NativeAdContainer themeNativeAdContainer) {
    this.rootView = rootView;
    this.nativeAdAdvertiser = nativeAdAdvertiser;
    this.nativeAdClickOutIndicator = nativeAdClickOutIndicator;
    this.nativeAdDescription = nativeAdDescription;
    this.nativeAdImageView = nativeAdImageView;
    this.themeNativeAdContainer = themeNativeAdContainer;
  }

  @Override
  @NonNull
  public NativeAdContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemePageNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemePageNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false yields the layout root instead of parent; with attachToParent true,
    // parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.theme_page_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemePageNativeAdBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // The four lookups run in field order and stop at the first null. Example: nativeAdAdvertiser
    // and nativeAdClickOutIndicator are found but nativeAdDescription is not, so id stays
    // R.id.nativeAdDescription and the later image lookup never runs.
    missingId: {
      id = R.id.nativeAdAdvertiser;
      TextView nativeAdAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdAdvertiser == null) {
        break missingId;
      }

      id = R.id.nativeAdClickOutIndicator;
      ImageView nativeAdClickOutIndicator = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdClickOutIndicator == null) {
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

      // The container is the root itself, so it is taken by cast rather than a lookup below the
      // root; a root of any other type throws ClassCastException here.
      NativeAdContainer themeNativeAdContainer = (NativeAdContainer) rootView;

      return new ThemePageNativeAdBinding((NativeAdContainer) rootView, nativeAdAdvertiser,
          nativeAdClickOutIndicator, nativeAdDescription, nativeAdImageView, themeNativeAdContainer);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
