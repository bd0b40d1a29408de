/*
 * Gives typed access to the views of the escrow_info_block layout. Both inflate overloads end in
 * bind, which finds the one required child and builds the object; bind also works on a view
 * inflated elsewhere.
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

public final class EscrowInfoBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root to fill it instead of searching for it.
   */
  @NonNull
  public final LinearLayout escrowDescriptionLayout;

  @NonNull
  public final TextView escrowMoreInfoTextView;

  private EscrowInfoBlockBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout escrowDescriptionLayout, @NonNull TextView escrowMoreInfoTextView) {
    this.rootView = rootView;
    this.escrowDescriptionLayout = escrowDescriptionLayout;
    this.escrowMoreInfoTextView = escrowMoreInfoTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EscrowInfoBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EscrowInfoBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater only takes layout params from parent; attaching is done
    // below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.escrow_info_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EscrowInfoBlockBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // findChildViewById searches only below the root, so the root's field comes from a cast; a
      // root that is not a LinearLayout throws ClassCastException.
      LinearLayout escrowDescriptionLayout = (LinearLayout) rootView;

      id = R.id.escrowMoreInfoTextView;
      TextView escrowMoreInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (escrowMoreInfoTextView == null) {
        break missingId;
      }

      return new EscrowInfoBlockBinding((LinearLayout) rootView, escrowDescriptionLayout,
          escrowMoreInfoTextView);
    }
    // Reached only through the break, so id is always escrowMoreInfoTextView here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
