/*
 * Wraps the about_header layout, whose root is itself a LottieAnimationView with no child views
 * bound, so bind only checks for null and casts.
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

public final class AboutHeaderBinding implements ViewBinding {
  @NonNull
  private final LottieAnimationView rootView;

  private AboutHeaderBinding(@NonNull LottieAnimationView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LottieAnimationView getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.about_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutHeaderBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, so a null argument is rejected here with a
    // message naming the parameter instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The inflated root must be a LottieAnimationView, or this cast throws.
    return new AboutHeaderBinding((LottieAnimationView) rootView);
  }
}
