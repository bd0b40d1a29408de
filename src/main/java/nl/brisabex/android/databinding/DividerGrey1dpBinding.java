/*
 * Binds divider_grey_1dp, a layout with no ids to look up. The binding only wraps the inflated
 * root as a plain View, giving callers a typed way to inflate it or attach it to a container.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import nl.brisabex.android.R;

public final class DividerGrey1dpBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DividerGrey1dpBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerGrey1dpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerGrey1dpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the divider itself; with attachToParent true the parent
    // must be non-null.
    View root = inflater.inflate(R.layout.divider_grey_1dp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerGrey1dpBinding bind(@NonNull View rootView) {
    // The root is stored without a cast, so this null check is the only validation bind performs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DividerGrey1dpBinding(rootView);
  }
}
