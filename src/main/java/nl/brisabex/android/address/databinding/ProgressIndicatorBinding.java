/*
 * Wraps the progress_indicator layout, whose root FrameLayout is the only view it exposes. Both
 * inflate methods end in bind, which checks for null and casts the root without looking up any
 * child views.
 */
package nl.brisabex.android.address.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.brisabex.android.address.R;

public final class ProgressIndicatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ProgressIndicatorBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; when attachToParent is true the root is added afterwards, and
   * parent must then be non-null.
   */
  @NonNull
  public static ProgressIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressIndicatorBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop a null argument at run time, so it is checked here; the
    // cast below throws ClassCastException if the root is not a FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ProgressIndicatorBinding((FrameLayout) rootView);
  }
}
