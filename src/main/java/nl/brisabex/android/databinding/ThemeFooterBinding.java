/*
 * Wraps a layout with a LinearLayout root and no child views exposed as fields, so the binding
 * holds only the root; inflate inflates without attaching, optionally adds the root to parent, and
 * delegates to bind.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.brisabex.android.R;

public final class ThemeFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ThemeFooterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so attaching happens only below; a true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.theme_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeFooterBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ThemeFooterBinding((LinearLayout) rootView);
  }
}
