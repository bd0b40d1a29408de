/*
 * Gives typed access to the radio button, title and subtext of the shipping-method list item
 * layout. inflate creates the layout without attaching it, adds it to the parent if asked, and
 * then calls bind. bind looks up the three children in a fixed order and returns the binding only
 * when all of them exist. Otherwise it throws with the name of the first id it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** Binding for shipping_method_list_item_postnl. */
public final class PostnlShippingMethodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton methodPostNL;

  @NonNull
  public final TextView postnlProductSubtext;

  @NonNull
  public final TextView postnlProductTitle;

  private PostnlShippingMethodBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton methodPostNL, @NonNull TextView postnlProductSubtext,
      @NonNull TextView postnlProductTitle) {
    this.rootView = rootView;
    this.methodPostNL = methodPostNL;
    this.postnlProductSubtext = postnlProductSubtext;
    this.postnlProductTitle = postnlProductTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostnlShippingMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostnlShippingMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater only applies the parent's layout parameters, and
    // attaching is left to the explicit check below.
    View root = inflater.inflate(
        com.evtetec.android.feature.syi.R.layout.shipping_method_list_item_postnl, parent, false);
    // Requires a non-null parent whenever attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostnlShippingMethodBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order radio button, subtext, title; id is updated before each lookup, so
    // the first missing view is the one reported.
    missingId: {
      id = com.evtetec.android.feature.syi.R.id.methodPostNL;
      RadioButton methodPostNL = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (methodPostNL == null) {
        break missingId;
      }

      id = com.evtetec.android.feature.syi.R.id.postnlProductSubtext;
      TextView postnlProductSubtext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (postnlProductSubtext == null) {
        break missingId;
      }

      id = com.evtetec.android.feature.syi.R.id.postnlProductTitle;
      TextView postnlProductTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (postnlProductTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout with a different root type throws
      // ClassCastException at this point.
      return new PostnlShippingMethodBinding((RelativeLayout) rootView, methodPostNL,
          postnlProductSubtext, postnlProductTitle);
    }
    // Example: if postnlProductTitle is absent, id still holds that value here, and its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
