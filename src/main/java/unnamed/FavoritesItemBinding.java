package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.cardview.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.brisabex.android.R;

/**
 * View binding of the item_l1_page_carousel_favorites layout: an ad card (favourites, recently viewed, recommendations) of the L1 page carousels.
 */
public final class FavoritesItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final View overlay;

  @NonNull
  public final TextView labelExpired;

  private FavoritesItemBinding(@NonNull CardView rootView, @NonNull ImageView imgLogo, @NonNull TextView txtTitle, @NonNull TextView txtSubTitle, @NonNull View overlay, @NonNull TextView labelExpired) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.txtTitle = txtTitle;
    this.txtSubTitle = txtSubTitle;
    this.overlay = overlay;
    this.labelExpired = labelExpired;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_l1_page_carousel_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritesItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtSubTitle;
      TextView txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.labelExpired;
      TextView labelExpired = ViewBindings.findChildViewById(rootView, id);
      if (labelExpired == null) {
        break missingId;
      }

      return new FavoritesItemBinding((CardView) rootView, imgLogo, txtTitle, txtSubTitle, overlay, labelExpired);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
