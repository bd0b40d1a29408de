/*
 * Binds the shipping_method_postnl layout: a RelativeLayout row with a logo, a title, a subtext
 * and a RadioButton. Each one is exposed as a final public field. The inflate overloads create the
 * tree and call bind. bind looks up the four children by ID in the order the fields are declared
 * and stops at the first absent one with a NullPointerException that names it.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class ShippingMethodPostnlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView postnlLogo;

  @NonNull
  public final TextView postnlProductSubtext;

  @NonNull
  public final TextView postnlProductTitle;

  @NonNull
  public final RadioButton shippingMethodPostNLRadioButton;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is non-null.
   */
  private ShippingMethodPostnlBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView postnlLogo, @NonNull TextView postnlProductSubtext,
      @NonNull TextView postnlProductTitle,
      @NonNull RadioButton shippingMethodPostNLRadioButton) {
    this.rootView = rootView;
    this.postnlLogo = postnlLogo;
    this.postnlProductSubtext = postnlProductSubtext;
    this.postnlProductTitle = postnlProductTitle;
    this.shippingMethodPostNLRadioButton = shippingMethodPostNLRadioButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShippingMethodPostnlBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks to the error path with id set to that lookup's ID. For
    // example, a row that lacks only the radio button passes three checks and then reports
    // shippingMethodPostNLRadioButton.
    missingId: {
      id = R.id.postnlLogo;
      ImageView postnlLogo = ViewBindings.findChildViewById(rootView, id);
      if (postnlLogo == null) {
        break missingId;
      }

      id = R.id.postnlProductSubtext;
      TextView postnlProductSubtext = ViewBindings.findChildViewById(rootView, id);
      if (postnlProductSubtext == null) {
        break missingId;
      }

      id = R.id.postnlProductTitle;
      TextView postnlProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (postnlProductTitle == null) {
        break missingId;
      }

      id = R.id.shippingMethodPostNLRadioButton;
      RadioButton shippingMethodPostNLRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (shippingMethodPostNLRadioButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ShippingMethodPostnlBinding((RelativeLayout) rootView, postnlLogo,
          postnlProductSubtext, postnlProductTitle, shippingMethodPostNLRadioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ShippingMethodPostnlBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent and is not attached. Without a parent, the root's
    // layout_ attributes have no container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShippingMethodPostnlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.shipping_method_postnl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
