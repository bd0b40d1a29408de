/*
 * Binds buttery_progress_bar, whose root is itself the ButteryProgressBar, so the binding has no
 * child views to look up.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.brisabex.android.R;
import nl.brisabex.android.uielements.ButteryProgressBar;

public final class ButteryProgressBarBinding implements ViewBinding {
  @NonNull
  private final ButteryProgressBar rootView;

  /**
   * progressBar and getRoot return the same object, because the bar is the layout's root.
   */
  @NonNull
  public final ButteryProgressBar progressBar;

  private ButteryProgressBarBinding(@NonNull ButteryProgressBar rootView,
      @NonNull ButteryProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ButteryProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ButteryProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButteryProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.buttery_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButteryProgressBarBinding bind(@NonNull View rootView) {
    // bind only checks that a view was passed and then casts it; a view of any other class throws
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ButteryProgressBar progressBar = (ButteryProgressBar) rootView;

    return new ButteryProgressBarBinding((ButteryProgressBar) rootView, progressBar);
  }
}
