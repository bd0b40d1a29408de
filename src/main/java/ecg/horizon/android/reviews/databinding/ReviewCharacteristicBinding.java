/*
 * Wraps the inflated review_characteristic layout and exposes its one text view as a typed field.
 * Both inflate overloads end in bind, which looks the child up once, casts the root, and throws at
 * once if the child is absent.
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

public final class ReviewCharacteristicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView characteristicTextView;

  private ReviewCharacteristicBinding(@NonNull LinearLayout rootView,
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
  public static ReviewCharacteristicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewCharacteristicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, and the parent only supplies layout parameters.
    // Attaching happens by hand below, so passing attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.review_characteristic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewCharacteristicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from this block leaves id holding the id whose lookup failed, and that id names the
    // missing view in the exception.
    missingId: {
      id = R.id.characteristicTextView;
      TextView characteristicTextView = ViewBindings.findChildViewById(rootView, id);
      if (characteristicTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ReviewCharacteristicBinding((LinearLayout) rootView, characteristicTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
