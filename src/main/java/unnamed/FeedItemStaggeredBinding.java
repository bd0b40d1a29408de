/*
 * View binding for the staggered feed item layout: it inflates the layout, then finds the content
 * container, favorite button, aspect-ratio image, price and title views and holds them in final
 * fields. Both inflate overloads lead into bind, which either returns a complete binding or
 * throws, naming the first view it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtetec.android.core.ui.view.ImageViewWithAspectRatio;

import nl.brisabex.android.features.feeds.FavoriteButton;

public final class FeedItemStaggeredBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final FavoriteButton previewFavoriteButton;

  @NonNull
  public final ImageViewWithAspectRatio previewImage;

  @NonNull
  public final TextView previewPrice;

  @NonNull
  public final TextView previewTitle;

  private FeedItemStaggeredBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout content,
      @NonNull FavoriteButton previewFavoriteButton, @NonNull ImageViewWithAspectRatio previewImage,
      @NonNull TextView previewPrice, @NonNull TextView previewTitle) {
    this.rootView = rootView;
    this.content = content;
    this.previewFavoriteButton = previewFavoriteButton;
    this.previewImage = previewImage;
    this.previewPrice = previewPrice;
    this.previewTitle = previewTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedItemStaggeredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedItemStaggeredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so parent only supplies layout
    // params and adding stays under this method's control. When attachToParent is true, parent
    // must not be null or addView throws.
    View root = inflater.inflate(ResourceIds2.Layout.feed_item_staggered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedItemStaggeredBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error path with id
    // still set to the view that was not found. Lookups run in this fixed order, so the first
    // absent view is the one reported.
    missingId: {
      id = ResourceIds2.Id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ResourceIds2.Id.preview_favorite_button;
      FavoriteButton previewFavoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (previewFavoriteButton == null) {
        break missingId;
      }

      id = ResourceIds2.Id.preview_image;
      ImageViewWithAspectRatio previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = ResourceIds2.Id.preview_price;
      TextView previewPrice = ViewBindings.findChildViewById(rootView, id);
      if (previewPrice == null) {
        break missingId;
      }

      id = ResourceIds2.Id.preview_title;
      TextView previewTitle = ViewBindings.findChildViewById(rootView, id);
      if (previewTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException.
      return new FeedItemStaggeredBinding((FrameLayout) rootView, content, previewFavoriteButton,
          previewImage, previewPrice, previewTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
