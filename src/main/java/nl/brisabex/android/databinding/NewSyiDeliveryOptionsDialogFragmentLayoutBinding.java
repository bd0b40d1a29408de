/*
 * Binds a dialog layout whose BorderFrameLayout root holds one included child. That child is
 * exposed not as a raw view but as a DeliveryOptionsEditBinding built from it. inflate creates the
 * root from the layout resource, and bind finds the child by id and wraps it.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.core.ui.layout.BorderFrameLayout;

import nl.brisabex.android.R;

public final class NewSyiDeliveryOptionsDialogFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final BorderFrameLayout rootView;

  @NonNull
  public final DeliveryOptionsEditBinding deliveryOptionsLayoutId;

  private NewSyiDeliveryOptionsDialogFragmentLayoutBinding(@NonNull BorderFrameLayout rootView,
      @NonNull DeliveryOptionsEditBinding deliveryOptionsLayoutId) {
    this.rootView = rootView;
    this.deliveryOptionsLayoutId = deliveryOptionsLayoutId;
  }

  @Override
  @NonNull
  public BorderFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSyiDeliveryOptionsDialogFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSyiDeliveryOptionsDialogFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. The parent only supplies layout params, and addView attaches when asked,
    // so bind always gets the layout root.
    View root = inflater.inflate(R.layout.new_syi_delivery_options_dialog_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSyiDeliveryOptionsDialogFragmentLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being resolved so the exception after the block can name it.
    int id;
    missingId: {
      id = R.id.deliveryOptionsLayoutId;
      View deliveryOptionsLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (deliveryOptionsLayoutId == null) {
        break missingId;
      }
      // The found child is passed as the root of the nested binding, and that binding is what
      // callers receive in deliveryOptionsLayoutId.
      DeliveryOptionsEditBinding binding_deliveryOptionsLayoutId = DeliveryOptionsEditBinding.bind(deliveryOptionsLayoutId);

      // The root is cast to BorderFrameLayout only after the child lookup succeeded; another root
      // type fails here with ClassCastException.
      return new NewSyiDeliveryOptionsDialogFragmentLayoutBinding((BorderFrameLayout) rootView,
          binding_deliveryOptionsLayoutId);
    }
    // Only reached when the child id is not found under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
