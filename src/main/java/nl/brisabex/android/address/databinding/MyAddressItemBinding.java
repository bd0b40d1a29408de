/*
 * Binds one address row to typed fields. inflate builds the row layout and then calls bind; bind
 * works on a view tree that is already inflated. bind looks up the five child views in order and
 * stops at the first one that is absent, so a binding exists only when every view was found. The
 * root must be a LinearLayout.
 */
package nl.brisabex.android.address.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.address.R;

/**
 * Holds typed references to the views of R.layout.my_address_item: one row of the address list.
 */
public final class MyAddressItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressLine1;

  @NonNull
  public final TextView addressLine2;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView companyNameView;

  @NonNull
  public final View addressItemDivider;

  private MyAddressItemBinding(@NonNull LinearLayout rootView, @NonNull TextView addressLine1,
      @NonNull TextView addressLine2, @NonNull TextView userName, @NonNull TextView companyNameView,
      @NonNull View addressItemDivider) {
    this.rootView = rootView;
    this.addressLine1 = addressLine1;
    this.addressLine2 = addressLine2;
    this.userName = userName;
    this.companyNameView = companyNameView;
    this.addressItemDivider = addressItemDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAddressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated with attach false and added by hand, so the method still returns the
    // row's own root and not the parent. Passing parent lets its layout params apply. When
    // attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.my_address_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAddressItemBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup that was running when the labelled block is left. For
    // example, when addressLine2 is absent, id still equals R.id.addressLine2 at the throw, so the
    // error names exactly that view.
    int id;
    missingId: {
      id = R.id.addressLine1;
      TextView addressLine1 = ViewBindings.findChildViewById(rootView, id);
      if (addressLine1 == null) {
        break missingId;
      }

      id = R.id.addressLine2;
      TextView addressLine2 = ViewBindings.findChildViewById(rootView, id);
      if (addressLine2 == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.companyNameView;
      TextView companyNameView = ViewBindings.findChildViewById(rootView, id);
      if (companyNameView == null) {
        break missingId;
      }

      id = R.id.addressItemDivider;
      View addressItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (addressItemDivider == null) {
        break missingId;
      }

      // Reached only when all five lookups found their view.
      return new MyAddressItemBinding((LinearLayout) rootView, addressLine1, addressLine2, userName,
          companyNameView, addressItemDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
