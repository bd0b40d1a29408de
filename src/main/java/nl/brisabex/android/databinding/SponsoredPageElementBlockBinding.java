/*
 * Binds the sponsored page element block layout, a MaterialCardView root with two TextView
 * children. inflate inflates the layout and hands it to bind, which finds both children or throws
 * naming the first one missing.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import nl.brisabex.android.R;

public final class SponsoredPageElementBlockBinding implements ViewBinding {
  /**
   * Private and returned through getRoot as MaterialCardView, so callers get the card type without
   * casting.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView blockAction;

  @NonNull
  public final TextView blockDescription;

  private SponsoredPageElementBlockBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView blockAction, @NonNull TextView blockDescription) {
    this.rootView = rootView;
    this.blockAction = blockAction;
    this.blockDescription = blockDescription;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SponsoredPageElementBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SponsoredPageElementBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies only layout params here; the addView below attaches on request and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.sponsored_page_element_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SponsoredPageElementBlockBinding bind(@NonNull View rootView) {
    // The id of the first missing child view is reported in the exception.
    int id;
    // blockAction is checked before blockDescription, so when both are absent the exception
    // message names blockAction.
    missingId: {
      id = R.id.blockAction;
      TextView blockAction = ViewBindings.findChildViewById(rootView, id);
      if (blockAction == null) {
        break missingId;
      }

      id = R.id.blockDescription;
      TextView blockDescription = ViewBindings.findChildViewById(rootView, id);
      if (blockDescription == null) {
        break missingId;
      }

      // The root cast follows both lookups, so a root of another type surfaces as
      // ClassCastException only once both children exist.
      return new SponsoredPageElementBlockBinding((MaterialCardView) rootView, blockAction,
          blockDescription);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
