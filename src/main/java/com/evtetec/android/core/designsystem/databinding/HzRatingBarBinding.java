/*
 * Gives typed access to the five ImageViews ratingView1 to ratingView5 of the hz_rating_bar
 * layout. inflate adds the layout's views directly to a required parent and binds that parent, so
 * the parent serves as the root. bind finds the five views in numeric order and throws, naming the
 * id, at the first one missing.
 */
package com.evtetec.android.core.designsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evtetec.android.core.designsystem.R;

/**
 * Holds the views of the hz_rating_bar layout.
 */
public final class HzRatingBarBinding implements ViewBinding {
  /**
   * Either the parent passed to inflate or any view passed to bind; it is not cast, so it can be
   * of any View type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ratingView1;

  @NonNull
  public final ImageView ratingView2;

  @NonNull
  public final ImageView ratingView3;

  @NonNull
  public final ImageView ratingView4;

  @NonNull
  public final ImageView ratingView5;

  private HzRatingBarBinding(@NonNull View rootView, @NonNull ImageView ratingView1, @NonNull ImageView ratingView2, @NonNull ImageView ratingView3, @NonNull ImageView ratingView4, @NonNull ImageView ratingView5) {
    this.rootView = rootView;
    this.ratingView1 = ratingView1;
    this.ratingView2 = ratingView2;
    this.ratingView3 = ratingView3;
    this.ratingView4 = ratingView4;
    this.ratingView5 = ratingView5;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HzRatingBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejects null before inflating because the annotation alone does not stop it, and a null
    // parent would leave nothing to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent and returns parent, so
    // binding parent finds them.
    inflater.inflate(R.layout.hz_rating_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static HzRatingBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ratingView1;
      ImageView ratingView1 = ViewBindings.findChildViewById(rootView, id);
      if (ratingView1 == null) {
        break missingId;
      }

      id = R.id.ratingView2;
      ImageView ratingView2 = ViewBindings.findChildViewById(rootView, id);
      if (ratingView2 == null) {
        break missingId;
      }

      id = R.id.ratingView3;
      ImageView ratingView3 = ViewBindings.findChildViewById(rootView, id);
      if (ratingView3 == null) {
        break missingId;
      }

      id = R.id.ratingView4;
      ImageView ratingView4 = ViewBindings.findChildViewById(rootView, id);
      if (ratingView4 == null) {
        break missingId;
      }

      id = R.id.ratingView5;
      ImageView ratingView5 = ViewBindings.findChildViewById(rootView, id);
      if (ratingView5 == null) {
        break missingId;
      }

      return new HzRatingBarBinding(rootView, ratingView1, ratingView2, ratingView3, ratingView4, ratingView5);
    }
    // Named from id, which still holds the first ratingView id not found; with only ratingView3
    // absent, the message ends in id/ratingView3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
