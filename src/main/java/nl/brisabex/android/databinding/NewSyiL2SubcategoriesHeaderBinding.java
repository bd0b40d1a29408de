/*
 * Binds new_syi_l2_subcategories_header, a layout made of one TextView, so getRoot and headerText
 * return the same view. The inflate methods end in bind, which has no child lookups and so fails
 * only on a null or wrongly typed root.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.brisabex.android.R;

public final class NewSyiL2SubcategoriesHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView headerText;

  private NewSyiL2SubcategoriesHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView headerText) {
    this.rootView = rootView;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSyiL2SubcategoriesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSyiL2SubcategoriesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, so bind gets the TextView itself and not the parent.
    View root = inflater.inflate(R.layout.new_syi_l2_subcategories_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSyiL2SubcategoriesHeaderBinding bind(@NonNull View rootView) {
    // With no children to find, this null test and the cast below are the only checks bind makes.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView; both constructor arguments are this
    // one view.
    TextView headerText = (TextView) rootView;

    return new NewSyiL2SubcategoriesHeaderBinding((TextView) rootView, headerText);
  }
}
