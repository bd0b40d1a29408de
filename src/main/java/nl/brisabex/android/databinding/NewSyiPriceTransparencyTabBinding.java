/*
 * Binds the views of the new_syi_price_transparency_tab layout. The inflate methods create the
 * layout from a LayoutInflater and hand its root to bind. bind looks up the two text views by id
 * and returns a holder with final fields, paired with the root LinearLayout. bind can also be
 * called directly on a root that was inflated elsewhere.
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

public final class NewSyiPriceTransparencyTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView priceSegmentHeaderText;

  @NonNull
  public final TextView priceSegmentRangeText;

  private NewSyiPriceTransparencyTabBinding(@NonNull LinearLayout rootView,
      @NonNull TextView priceSegmentHeaderText, @NonNull TextView priceSegmentRangeText) {
    this.rootView = rootView;
    this.priceSegmentHeaderText = priceSegmentHeaderText;
    this.priceSegmentRangeText = priceSegmentRangeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSyiPriceTransparencyTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSyiPriceTransparencyTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params here. The view is added by hand
    // below when attachToParent is set, and that case needs a non-null parent because addView is
    // called on it.
    View root = inflater.inflate(R.layout.new_syi_price_transparency_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSyiPriceTransparencyTabBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with the id of that view for the error below.
    int id;
    // Each lookup stores its id in id before searching, so after a break id names the view that
    // was missing. For example, if the header text is found but the range text is not, id is
    // R.id.priceSegmentRangeText when the message is built.
    missingId: {
      id = R.id.priceSegmentHeaderText;
      TextView priceSegmentHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (priceSegmentHeaderText == null) {
        break missingId;
      }

      id = R.id.priceSegmentRangeText;
      TextView priceSegmentRangeText = ViewBindings.findChildViewById(rootView, id);
      if (priceSegmentRangeText == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the bound root is not a LinearLayout.
      return new NewSyiPriceTransparencyTabBinding((LinearLayout) rootView, priceSegmentHeaderText,
          priceSegmentRangeText);
    }
    // getResourceName turns the int id left by the break into its readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
