/*
 * Holds the four views of the new_syi_price_transparency_segment_item layout, rooted in a
 * CardView: an ImageViewWithAspectRatio and three TextViews. inflate creates the card and forwards
 * it to bind. bind looks up adImage, adPriceText, adTitleText and metaText in that order and
 * builds the holder only when all four exist; otherwise it throws, naming the first missing one.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.uielements.ImageViewWithAspectRatio;

import nl.brisabex.android.R;

public final class NewSyiPriceTransparencySegmentItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageViewWithAspectRatio adImage;

  @NonNull
  public final TextView adPriceText;

  @NonNull
  public final TextView adTitleText;

  @NonNull
  public final TextView metaText;

  private NewSyiPriceTransparencySegmentItemBinding(@NonNull CardView rootView,
      @NonNull ImageViewWithAspectRatio adImage, @NonNull TextView adPriceText,
      @NonNull TextView adTitleText, @NonNull TextView metaText) {
    this.rootView = rootView;
    this.adImage = adImage;
    this.adPriceText = adPriceText;
    this.adTitleText = adTitleText;
    this.metaText = metaText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSyiPriceTransparencySegmentItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the card receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSyiPriceTransparencySegmentItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives parent-based layout params, yet returns the
    // card itself, which bind needs as its root.
    View root = inflater.inflate(R.layout.new_syi_price_transparency_segment_item, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSyiPriceTransparencySegmentItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // If adPriceText and metaText were both absent, id would hold adPriceText's value at the
    // break, so the message names it and metaText is never checked.
    missingId: {
      id = R.id.adImage;
      ImageViewWithAspectRatio adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.adPriceText;
      TextView adPriceText = ViewBindings.findChildViewById(rootView, id);
      if (adPriceText == null) {
        break missingId;
      }

      id = R.id.adTitleText;
      TextView adTitleText = ViewBindings.findChildViewById(rootView, id);
      if (adTitleText == null) {
        break missingId;
      }

      id = R.id.metaText;
      TextView metaText = ViewBindings.findChildViewById(rootView, id);
      if (metaText == null) {
        break missingId;
      }

      // The root is cast to CardView last, so a wrong root type only shows once all four children
      // are found.
      return new NewSyiPriceTransparencySegmentItemBinding((CardView) rootView, adImage, adPriceText,
          adTitleText, metaText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
