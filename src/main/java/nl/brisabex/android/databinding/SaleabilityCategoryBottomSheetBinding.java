/*
 * Binds the saleability_category_bottom_sheet layout, which holds a CategoriesWidgetCopy and a
 * TextView named other inside a LinearLayout root. inflate builds the tree from the layout
 * resource and passes it to bind. bind finds both children by id and stops at the first missing
 * one, throwing with its id. The resulting fields are final and set once.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;
import nl.brisabex.android.features.placing.syi.im.widgets.CategoriesWidgetCopy;

public final class SaleabilityCategoryBottomSheetBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the custom widget class, so the view under this id must be that class or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CategoriesWidgetCopy categoriesWidget;

  @NonNull
  public final TextView other;

  private SaleabilityCategoryBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull CategoriesWidgetCopy categoriesWidget, @NonNull TextView other) {
    this.rootView = rootView;
    this.categoriesWidget = categoriesWidget;
    this.other = other;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleabilityCategoryBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleabilityCategoryBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the returned view is the layout root. Attaching, if asked, is
    // done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.saleability_category_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaleabilityCategoryBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    // categoriesWidget is checked first, so when both views are missing only its id appears in the
    // error.
    missingId: {
      id = R.id.categoriesWidget;
      CategoriesWidgetCopy categoriesWidget = ViewBindings.findChildViewById(rootView, id);
      if (categoriesWidget == null) {
        break missingId;
      }

      id = R.id.other;
      TextView other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      return new SaleabilityCategoryBottomSheetBinding((LinearLayout) rootView, categoriesWidget,
          other);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
