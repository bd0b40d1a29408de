/*
 * Binds the lrp_cars_footer layout, whose whole tree is a single LottieAnimationView. bind does no
 * child lookups and stores that one view as both rootView, returned by getRoot, and the public
 * truckAnimationView.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import nl.brisabex.android.R;

public final class LrpCarsFooterBinding implements ViewBinding {
  @NonNull
  private final LottieAnimationView rootView;

  @NonNull
  public final LottieAnimationView truckAnimationView;

  private LrpCarsFooterBinding(@NonNull LottieAnimationView rootView,
      @NonNull LottieAnimationView truckAnimationView) {
    this.rootView = rootView;
    this.truckAnimationView = truckAnimationView;
  }

  @Override
  @NonNull
  public LottieAnimationView getRoot() {
    return rootView;
  }

  @NonNull
  public static LrpCarsFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LrpCarsFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets a non-null parent set the root's layout params. The explicit addView
    // below attaches it and needs that parent.
    View root = inflater.inflate(R.layout.lrp_cars_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LrpCarsFooterBinding bind(@NonNull View rootView) {
    // A null root is rejected here with a NullPointerException whose message is rootView. Without
    // this check, the casts below would carry null into the binding, since casting null never
    // throws.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and the animation view are the same object, so both constructor arguments refer to
    // one view.
    LottieAnimationView truckAnimationView = (LottieAnimationView) rootView;

    return new LrpCarsFooterBinding((LottieAnimationView) rootView, truckAnimationView);
  }
}
