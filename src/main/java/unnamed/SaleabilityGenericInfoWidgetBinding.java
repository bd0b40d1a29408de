/*
 * View binding for a LinearLayout that holds a category container, a hint text and an edit icon.
 * inflate creates the layout, attaches it to the parent when asked, and hands the root to bind.
 * bind looks up each child by ID and builds the binding only when all three are found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class SaleabilityGenericInfoWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout categoryContainer;

  @NonNull
  public final TextView categoryHintText;

  @NonNull
  public final ImageView editCategory;

  @NonNull
  public static SaleabilityGenericInfoWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleabilityGenericInfoWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResourceIds.LayoutIds.saleability_generic_info_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private SaleabilityGenericInfoWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout categoryContainer, @NonNull TextView categoryHintText,
      @NonNull ImageView editCategory) {
    this.rootView = rootView;
    this.categoryContainer = categoryContainer;
    this.categoryHintText = categoryHintText;
    this.editCategory = editCategory;
  }

  @NonNull
  public static SaleabilityGenericInfoWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labelled block while id still holds the ID it last
    // searched for, so the error below names the missing view. When several views are absent, the
    // order of the lookups decides which ID is reported.
    missingId: {
      id = AppResourceIds.ViewIds.categoryContainer;
      LinearLayout categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.categoryHintText;
      TextView categoryHintText = ViewBindings.findChildViewById(rootView, id);
      if (categoryHintText == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.editCategory;
      ImageView editCategory = ViewBindings.findChildViewById(rootView, id);
      if (editCategory == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout.
      return new SaleabilityGenericInfoWidgetBinding((LinearLayout) rootView, categoryContainer,
          categoryHintText, editCategory);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
