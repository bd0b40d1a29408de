/*
 * Binds the saleability_category_view layout. Its RelativeLayout root also serves as
 * categoryContainer, alongside a name text, an edit image and an icon. inflate creates the tree
 * from the layout resource and calls bind, which looks up the three children by id and reports the
 * first one that is absent. categoryContainer needs no lookup, so it can never be the id named in
 * that error.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class SaleabilityCategoryViewBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, since bind assigns the cast root to both fields.
   */
  @NonNull
  public final RelativeLayout categoryContainer;

  @NonNull
  public final TextView categoryNameText;

  @NonNull
  public final ImageView editCategory;

  @NonNull
  public final ImageView icon;

  private SaleabilityCategoryViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout categoryContainer, @NonNull TextView categoryNameText,
      @NonNull ImageView editCategory, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.categoryContainer = categoryContainer;
    this.categoryNameText = categoryNameText;
    this.editCategory = editCategory;
    this.icon = icon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleabilityCategoryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleabilityCategoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params. addView below attaches the root when
    // asked, and throws if parent is null.
    View root = inflater.inflate(R.layout.saleability_category_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaleabilityCategoryViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    // A root that is not a RelativeLayout fails at the container cast with ClassCastException, not
    // through the missing-id error. For example, a layout lacking editCategory leaves id at
    // R.id.editCategory when the break runs, so the error names it and icon is never searched.
    missingId: {
      // The root layout itself is the category container.
      RelativeLayout categoryContainer = (RelativeLayout) rootView;
      id = R.id.categoryNameText;
      TextView categoryNameText = ViewBindings.findChildViewById(rootView, id);
      if (categoryNameText == null) {
        break missingId;
      }

      id = R.id.editCategory;
      ImageView editCategory = ViewBindings.findChildViewById(rootView, id);
      if (editCategory == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // rootView is cast again for the root field, giving the same reference as categoryContainer.
      return new SaleabilityCategoryViewBinding((RelativeLayout) rootView, categoryContainer,
          categoryNameText, editCategory, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
