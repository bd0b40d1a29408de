/*
 * Binds the review_detail_characteristic layout and exposes its single text view through a typed
 * field. It looks the child up under the same characteristicTextView id as
 * ReviewCharacteristicBinding and differs from it only in the layout resource it inflates.
 */
package ecg.horizon.android.reviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ecg.horizon.android.reviews.R;

public final class ReviewDetailCharacteristicBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which narrows the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView characteristicTextView;

  private ReviewDetailCharacteristicBinding(@NonNull LinearLayout rootView,
      @NonNull TextView characteristicTextView) {
    this.rootView = rootView;
    this.characteristicTextView = characteristicTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewDetailCharacteristicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewDetailCharacteristicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards attaches the root just as the inflater
    // would. The difference is that the inflated root, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.review_detail_characteristic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewDetailCharacteristicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.characteristicTextView;
      // The search covers the root's children; a null result means the layout has no view with
      // this id below the root.
      TextView characteristicTextView = ViewBindings.findChildViewById(rootView, id);
      if (characteristicTextView == null) {
        break missingId;
      }

      return new ReviewDetailCharacteristicBinding((LinearLayout) rootView, characteristicTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
