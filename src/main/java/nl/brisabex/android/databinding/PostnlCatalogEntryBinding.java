/*
 * Typed access to the postnl_catalog_entry row: a LinearLayout root with three required text views
 * for title, price and subtext. inflate builds the row and may attach it. bind then fetches the
 * three children by ID in that order and builds the binding only when all three are present.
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
import nl.brisabex.android.R;

public final class PostnlCatalogEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView postnlProductTitle;

  @NonNull
  public final TextView postnlProductPrice;

  @NonNull
  public final TextView postnlProductSubtext;

  private PostnlCatalogEntryBinding(@NonNull LinearLayout rootView, @NonNull TextView postnlProductTitle, @NonNull TextView postnlProductPrice, @NonNull TextView postnlProductSubtext) {
    this.rootView = rootView;
    this.postnlProductTitle = postnlProductTitle;
    this.postnlProductPrice = postnlProductPrice;
    this.postnlProductSubtext = postnlProductSubtext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostnlCatalogEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostnlCatalogEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the row itself; the addView that follows attaches it only when asked,
    // and it needs a non-null parent then.
    View root = inflater.inflate(R.layout.postnl_catalog_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostnlCatalogEntryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so whichever check breaks out leaves id pointing at the
    // missing view. For example, if the price view is absent, the title lookup passes, id is set
    // to the price ID and the error names it.
    missingId: {
      id = R.id.postnlProductTitle;
      TextView postnlProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (postnlProductTitle == null) {
        break missingId;
      }

      id = R.id.postnlProductPrice;
      TextView postnlProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (postnlProductPrice == null) {
        break missingId;
      }

      id = R.id.postnlProductSubtext;
      TextView postnlProductSubtext = ViewBindings.findChildViewById(rootView, id);
      if (postnlProductSubtext == null) {
        break missingId;
      }

      // The root's type is not checked until here, so a non-LinearLayout root holding all three
      // views throws ClassCastException.
      return new PostnlCatalogEntryBinding((LinearLayout) rootView, postnlProductTitle, postnlProductPrice, postnlProductSubtext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
