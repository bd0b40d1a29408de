/*
 * Wraps an inflated layout whose root is a single RadioButton and gives typed access to it. Both
 * inflate overloads end in bind, which only null-checks and casts the root, since there are no
 * child views to look up.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import nl.brisabex.android.R;

public final class DeliveryMethodViewBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private DeliveryMethodViewBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryMethodViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveryMethodViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root rather than parent, which bind needs. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.delivery_method_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveryMethodViewBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    return new DeliveryMethodViewBinding((RadioButton) rootView);
  }
}
