/*
 * Binds the activate_one_click_info_dialog layout, which exposes only its FrameLayout root and has
 * no child views to look up.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import nl.brisabex.android.R;

public final class ActivateOneClickInfoDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivateOneClickInfoDialogBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivateOneClickInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivateOneClickInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attached by addView below rather than by the inflater; a null parent with attachToParent
    // true throws NullPointerException.
    View root = inflater.inflate(R.layout.activate_one_click_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivateOneClickInfoDialogBinding bind(@NonNull View rootView) {
    // With no children to check, the only validation is a null root, which throws
    // NullPointerException with the message "rootView"; the cast then requires a FrameLayout root.
    Objects.requireNonNull(rootView, "rootView");

    return new ActivateOneClickInfoDialogBinding((FrameLayout) rootView);
  }
}
