/*
 * Binds a layout whose only view is a LinearLayout root, also exposed as webviewContainer, so both
 * fields reference that one view. inflate builds it and calls bind, which checks for null and
 * casts.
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

public final class StateRetainingWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout webviewContainer;

  private StateRetainingWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout webviewContainer) {
    this.rootView = rootView;
    this.webviewContainer = webviewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateRetainingWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateRetainingWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. attachToParent true adds the view afterwards
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.state_retaining_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateRetainingWebviewBinding bind(@NonNull View rootView) {
    // A null root throws with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no id lookup because the container is the root. A root of another type throws
    // ClassCastException here.
    LinearLayout webviewContainer = (LinearLayout) rootView;

    return new StateRetainingWebviewBinding((LinearLayout) rootView, webviewContainer);
  }
}
