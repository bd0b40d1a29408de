/*
 * Binds the fragment_shipping_explanation layout, whose ScrollView root holds a static icon, a
 * Lottie animation view and two text lines. Callers get a binding from inflate, or by passing an
 * existing root to bind, and then read the public fields. bind looks up the four children in a
 * fixed order and stops at the first absent one. The root is exposed twice, through getRoot and
 * through shippingExplanationView, and both reference the same object.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import nl.brisabex.android.R;

public final class FragmentShippingExplanationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView shippingExplanationIcon;

  @NonNull
  public final LottieAnimationView shippingExplanationIconAnimation;

  @NonNull
  public final TextView shippingExplanationLine1;

  @NonNull
  public final TextView shippingExplanationLine2;

  @NonNull
  public final ScrollView shippingExplanationView;

  private FragmentShippingExplanationBinding(@NonNull ScrollView rootView,
      @NonNull ImageView shippingExplanationIcon,
      @NonNull LottieAnimationView shippingExplanationIconAnimation,
      @NonNull TextView shippingExplanationLine1, @NonNull TextView shippingExplanationLine2,
      @NonNull ScrollView shippingExplanationView) {
    this.rootView = rootView;
    this.shippingExplanationIcon = shippingExplanationIcon;
    this.shippingExplanationIconAnimation = shippingExplanationIconAnimation;
    this.shippingExplanationLine1 = shippingExplanationLine1;
    this.shippingExplanationLine2 = shippingExplanationLine2;
    this.shippingExplanationView = shippingExplanationView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShippingExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShippingExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the ScrollView itself. Attaching afterwards with
    // addView gives the same placement under the parent, without the inflater returning the parent
    // instead.
    View root = inflater.inflate(R.layout.fragment_shipping_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShippingExplanationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.shippingExplanationIcon;
      ImageView shippingExplanationIcon = ViewBindings.findChildViewById(rootView, id);
      if (shippingExplanationIcon == null) {
        break missingId;
      }

      id = R.id.shippingExplanationIconAnimation;
      LottieAnimationView shippingExplanationIconAnimation = ViewBindings.findChildViewById(rootView, id);
      if (shippingExplanationIconAnimation == null) {
        break missingId;
      }

      id = R.id.shippingExplanationLine1;
      TextView shippingExplanationLine1 = ViewBindings.findChildViewById(rootView, id);
      if (shippingExplanationLine1 == null) {
        break missingId;
      }

      id = R.id.shippingExplanationLine2;
      TextView shippingExplanationLine2 = ViewBindings.findChildViewById(rootView, id);
      if (shippingExplanationLine2 == null) {
        break missingId;
      }

      // This field is not looked up. It is the root view itself cast to ScrollView, and the cast
      // throws ClassCastException if bind is handed a view of another type.
      ScrollView shippingExplanationView = (ScrollView) rootView;

      return new FragmentShippingExplanationBinding((ScrollView) rootView, shippingExplanationIcon,
          shippingExplanationIconAnimation, shippingExplanationLine1, shippingExplanationLine2,
          shippingExplanationView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message identifies the missing layout child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
