/*
 * Binds the single confirm button of flag_brisabex_buttonbar. The inflate overloads create the
 * layout and route it through bind, which finds the button by id under the root and wraps both in
 * an instance. bind is also called on an include view that was inflated as part of a larger
 * layout.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.brisabex.android.R;

/**
 * Binding for flag_brisabex_buttonbar, a FrameLayout root holding one MaterialButton.
 * FlagDetailsBinding binds it through its confirmationButtonBar include.
 */
public final class FlagBrisabexButtonbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton confirmButton;

  private FlagBrisabexButtonbarBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton confirmButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlagBrisabexButtonbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlagBrisabexButtonbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flag_brisabex_buttonbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlagBrisabexButtonbarBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the error path after it can name the lookup that
    // failed, which here can only be R.id.confirmButton.
    int id;
    missingId: {
      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // Reached only when the button was found; the root itself must be a FrameLayout or the cast
      // throws.
      return new FlagBrisabexButtonbarBinding((FrameLayout) rootView, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
