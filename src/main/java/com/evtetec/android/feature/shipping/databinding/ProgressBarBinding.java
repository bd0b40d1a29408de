/*
 * Binds the progress_bar layout, whose root view is itself a ButteryProgressBar, so getRoot and
 * the progressBar field return the same view. Callers either inflate the layout through one of the
 * inflate overloads or wrap an already inflated view with bind.
 */
package com.evtetec.android.feature.shipping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.android.core.ui.view.ButteryProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evtetec.android.feature.shipping.R;

public final class ProgressBarBinding implements ViewBinding {
  @NonNull
  private final ButteryProgressBar rootView;

  @NonNull
  public final ButteryProgressBar progressBar;

  @NonNull
  public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the addView call below attaches the view only when asked;
    // with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ButteryProgressBar getRoot() {
    return rootView;
  }

  private ProgressBarBinding(@NonNull ButteryProgressBar rootView,
      @NonNull ButteryProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @NonNull
  public static ProgressBarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast directly, so bind expects the progress bar itself rather than a container
    // holding it.
    ButteryProgressBar progressBar = (ButteryProgressBar) rootView;
    return new ProgressBarBinding((ButteryProgressBar) rootView, progressBar);
  }
}
