/*
 * Binds the saleability_generic_info_widget layout. inflate builds the view tree from the layout
 * resource and calls bind. bind finds the category container, the hint text and the edit image by
 * id and keeps them, with the LinearLayout root, in final fields. Here categoryContainer is a
 * child found by lookup, not the root itself, so a missing container is reported like any other
 * missing view.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class SaleabilityGenericInfoWidgetBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested LinearLayout found by id; bind throws if the layout has no view under this id.
   */
  @NonNull
  public final LinearLayout categoryContainer;

  @NonNull
  public final TextView categoryHintText;

  @NonNull
  public final ImageView editCategory;

  private SaleabilityGenericInfoWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout categoryContainer, @NonNull TextView categoryHintText,
      @NonNull ImageView editCategory) {
    this.rootView = rootView;
    this.categoryContainer = categoryContainer;
    this.categoryHintText = categoryHintText;
    this.editCategory = editCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleabilityGenericInfoWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleabilityGenericInfoWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as this layout's root, and the optional addView
    // then attaches it. Passing attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.saleability_generic_info_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaleabilityGenericInfoWidgetBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    // Lookup order is container, hint text, edit image. For example, with the hint missing, id is
    // R.id.categoryHintText when the break runs and editCategory is not searched.
    missingId: {
      id = R.id.categoryContainer;
      LinearLayout categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      id = R.id.categoryHintText;
      TextView categoryHintText = ViewBindings.findChildViewById(rootView, id);
      if (categoryHintText == null) {
        break missingId;
      }

      id = R.id.editCategory;
      ImageView editCategory = ViewBindings.findChildViewById(rootView, id);
      if (editCategory == null) {
        break missingId;
      }

      return new SaleabilityGenericInfoWidgetBinding((LinearLayout) rootView, categoryContainer,
          categoryHintText, editCategory);
    }
    // Resolves the id to its resource name so the message says which view is missing instead of
    // giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
