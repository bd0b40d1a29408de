/*
 * Binds the shipping label details layout, whose root is the only view it requires, plus two
 * guideline views that may or may not be present. inflate loads the layout and hands it to bind,
 * which never throws for a missing view and exposes the same root through both getRoot and
 * shippingLabelDetailsRoot.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class ShippingLabelDetailsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Null when the bound tree has no view with this id, so callers must check before use.
   */
  @Nullable
  public final Guideline guidelineEnd;

  @Nullable
  public final Guideline guidelineStart;

  /**
   * Refers to the same object as rootView, so it is non-null whenever the binding exists.
   */
  @NonNull
  public final View shippingLabelDetailsRoot;

  private ShippingLabelDetailsBinding(@NonNull View rootView, @Nullable Guideline guidelineEnd,
      @Nullable Guideline guidelineStart, @NonNull View shippingLabelDetailsRoot) {
    this.rootView = rootView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.shippingLabelDetailsRoot = shippingLabelDetailsRoot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShippingLabelDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShippingLabelDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens on the next line and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.shipping_label_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShippingLabelDetailsBinding bind(@NonNull View rootView) {
    // Both guidelines are optional and may be absent in some layout variants.
    Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, R.id.guidelineEnd);

    Guideline guidelineStart = ViewBindings.findChildViewById(rootView, R.id.guidelineStart);

    // rootView is passed twice, so the first and last constructor arguments are identical, and no
    // cast is needed because both are typed View.
    return new ShippingLabelDetailsBinding(rootView, guidelineEnd, guidelineStart, rootView);
  }
}
