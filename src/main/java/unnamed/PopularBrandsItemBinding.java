/*
 * Gives typed access to the logo image and title text of the popular-brands carousel item layout.
 * inflate builds the layout, optionally attaches it, and delegates to bind, which finds both
 * children by id. bind returns the binding only when every child exists and throws otherwise.
 */
package unnamed;

import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.brisabex.android.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/** Binding for item_l1_page_carousel_popular_brands. */
public final class PopularBrandsItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView txtTitle;

  private PopularBrandsItemBinding(@NonNull CardView rootView, @NonNull ImageView imgLogo,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopularBrandsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopularBrandsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; the parent is used only for layout
    // parameters until addView below.
    View root = inflater.inflate(R.layout.item_l1_page_carousel_popular_brands, parent, false);
    // A null parent combined with attachToParent set to true fails with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopularBrandsItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block keeps the id of the last lookup in id, so a break carries the missing id
    // straight to the exception.
    missingId: {
      id = R.id.imgLogo;
      ImageView imgLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Requires the root itself to be a CardView; any other root type causes a
      // ClassCastException.
      return new PopularBrandsItemBinding((CardView) rootView, imgLogo, txtTitle);
    }
    // Looks up the resource name for the failing id so the exception message identifies which view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
