/*
 * Holds typed references to the three child views of a carousel FAQ card, looked up once by id.
 * inflate creates the layout and passes its root to bind. bind finds the logo, title and subtitle
 * and throws at once if one is absent, so the public fields are set afterwards.
 */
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
 * View binding of the item_l1_page_carousel_faq layout: a question card of the L1 page carousels.
 */
public final class FaqItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView subtitle;

  private FaqItemBinding(@NonNull CardView rootView, @NonNull ImageView imgLogo, @NonNull TextView txtTitle, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.txtTitle = txtTitle;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout params while the root itself
    // is returned. parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_l1_page_carousel_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqItemBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the labelled block as soon as a view is missing. id still holds that view's
    // id, so a layout without a subtitle reports the subtitle's resource name.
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

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView.
      return new FaqItemBinding((CardView) rootView, imgLogo, txtTitle, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
