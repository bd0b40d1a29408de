/*
 * Holds the two seller buttons of the ndfc_info_modal_buttons layout, under a LinearLayout root.
 * Both inflate overloads end in bind. bind uses ViewBindings.findChildViewById to find the
 * business button, then the private button. It builds the binding only if both are present, and
 * otherwise throws, naming the missing id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evtetec.android.feature.syi.R;

public final class NdfcInfoModalButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton businessSellerButton;

  @NonNull
  public final MaterialButton privateSellerButton;

  /**
   * Private, so a binding exists only after bind has found both buttons.
   */
  private NdfcInfoModalButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton businessSellerButton, @NonNull MaterialButton privateSellerButton) {
    this.rootView = rootView;
    this.businessSellerButton = businessSellerButton;
    this.privateSellerButton = privateSellerButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NdfcInfoModalButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given a parent's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NdfcInfoModalButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ndfc_info_modal_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NdfcInfoModalButtonsBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so the error names the button that was not found.
    int id;
    // A failed lookup breaks out of this block to the throw, and the lookups after it are skipped.
    missingId: {
      id = R.id.business_seller_button;
      MaterialButton businessSellerButton = ViewBindings.findChildViewById(rootView, id);
      if (businessSellerButton == null) {
        break missingId;
      }

      id = R.id.private_seller_button;
      MaterialButton privateSellerButton = ViewBindings.findChildViewById(rootView, id);
      if (privateSellerButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast fails with ClassCastException.
      return new NdfcInfoModalButtonsBinding((LinearLayout) rootView, businessSellerButton,
          privateSellerButton);
    }
    // The resource name makes the message show a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
