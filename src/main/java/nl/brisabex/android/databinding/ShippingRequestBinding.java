/*
 * Binds the shipping_request layout, a LinearLayout root that contains two included sub-layouts.
 * bind finds each included view by ID and passes it to that sub-layout's own bind. The result
 * therefore nests a ShippingRequestNextStepBinding and a ShippingRequestOptionBinding. A missing
 * ID at either level throws a NullPointerException that names it.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class ShippingRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field holds a nested binding, not a view. Its getRoot() is the included view that was
   * found by the shippingNextStepView ID.
   */
  @NonNull
  public final ShippingRequestNextStepBinding shippingNextStepView;

  @NonNull
  public final LinearLayout shippingRequestLayout;

  @NonNull
  public final ShippingRequestOptionBinding shippingRequestOptionView;

  private ShippingRequestBinding(@NonNull LinearLayout rootView,
      @NonNull ShippingRequestNextStepBinding shippingNextStepView,
      @NonNull LinearLayout shippingRequestLayout,
      @NonNull ShippingRequestOptionBinding shippingRequestOptionView) {
    this.rootView = rootView;
    this.shippingNextStepView = shippingNextStepView;
    this.shippingRequestLayout = shippingRequestLayout;
    this.shippingRequestOptionView = shippingRequestOptionView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShippingRequestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only the included view's ID is checked here; its own children are checked by the nested
      // bind below.
      id = R.id.shippingNextStepView;
      View shippingNextStepView = ViewBindings.findChildViewById(rootView, id);
      if (shippingNextStepView == null) {
        break missingId;
      }
      // The nested bind checks the included view's children and throws its own error naming the
      // inner ID. For example, a next-step view that lacks nextStepIcon fails here, before
      // shippingRequestOptionView is looked up.
      ShippingRequestNextStepBinding binding_shippingNextStepView = ShippingRequestNextStepBinding.bind(shippingNextStepView);

      // The root doubles as shippingRequestLayout, so this step has no lookup and no null check,
      // and id keeps its last value.
      LinearLayout shippingRequestLayout = (LinearLayout) rootView;

      id = R.id.shippingRequestOptionView;
      View shippingRequestOptionView = ViewBindings.findChildViewById(rootView, id);
      if (shippingRequestOptionView == null) {
        break missingId;
      }
      ShippingRequestOptionBinding binding_shippingRequestOptionView = ShippingRequestOptionBinding.bind(shippingRequestOptionView);

      // The same root object is passed both as rootView and as shippingRequestLayout.
      return new ShippingRequestBinding((LinearLayout) rootView,
          binding_shippingNextStepView, shippingRequestLayout, binding_shippingRequestOptionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ShippingRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShippingRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false; the tree is attached only through addView
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.shipping_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
