/*
 * Gives typed access to the favorite_seller_list_item layout: its root and the content, preview
 * image, title and subtitle views. Both inflate overloads build the view tree and hand it to bind.
 * bind looks up each child by id and is the only caller of the private constructor, so every
 * instance holds non-null views. bind can also be used on a tree that was inflated elsewhere.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.core.ui.layout.MaxWidthLinearLayout;
import nl.brisabex.android.uielements.ImageViewWithAspectRatio;

import nl.brisabex.android.R;

public final class FavoriteSellerListItemBinding implements ViewBinding {
  @NonNull
  private final MaxWidthLinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageViewWithAspectRatio previewImage;

  @NonNull
  public final TextView previewSubtitle;

  @NonNull
  public final TextView previewTitle;

  @NonNull
  public final MaxWidthLinearLayout row;

  private FavoriteSellerListItemBinding(@NonNull MaxWidthLinearLayout rootView,
      @NonNull LinearLayout content, @NonNull ImageViewWithAspectRatio previewImage,
      @NonNull TextView previewSubtitle, @NonNull TextView previewTitle,
      @NonNull MaxWidthLinearLayout row) {
    this.rootView = rootView;
    this.content = content;
    this.previewImage = previewImage;
    this.previewSubtitle = previewSubtitle;
    this.previewTitle = previewTitle;
    this.row = row;
  }

  @Override
  @NonNull
  public MaxWidthLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteSellerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteSellerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent, when given, only supplies layout params.
    // Passing attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.favorite_seller_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteSellerListItemBinding bind(@NonNull View rootView) {
    // Resolve each required child view; a missing one is reported by its resource name.
    int id;
    // Each check breaks out with id still holding the lookup that failed. For example, a missing
    // preview_image leaves id == R.id.preview_image, and the code after the block turns that into
    // the error message.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageViewWithAspectRatio previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.preview_subtitle;
      TextView previewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (previewSubtitle == null) {
        break missingId;
      }

      id = R.id.preview_title;
      TextView previewTitle = ViewBindings.findChildViewById(rootView, id);
      if (previewTitle == null) {
        break missingId;
      }

      // row is not looked up: it is rootView cast, so row and getRoot() are the same object.
      MaxWidthLinearLayout row = (MaxWidthLinearLayout) rootView;

      return new FavoriteSellerListItemBinding((MaxWidthLinearLayout) rootView, content,
          previewImage, previewSubtitle, previewTitle, row);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
