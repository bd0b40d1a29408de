/*
 * Wraps one row of the category_list_item layout: an icon, a name TextView, a parent-name
 * TextView, a RadioButton and two LinearLayouts. Rows come from inflate, which always goes through
 * bind, or from binding a view inflated elsewhere. bind checks the children found by id in a fixed
 * order and throws NullPointerException at the first one that is missing. The root itself is
 * exposed twice, privately for getRoot and publicly as outerLayout.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class CategoryListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final RadioButton categoryRadioButton;

  /**
   * This is the same object that getRoot returns. It is taken from the root view, not found by id.
   */
  @NonNull
  public final LinearLayout outerLayout;

  @NonNull
  public final TextView parentCategoryName;

  @NonNull
  public final LinearLayout textLayout;

  private CategoryListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView categoryIcon,
      @NonNull TextView categoryName, @NonNull RadioButton categoryRadioButton,
      @NonNull LinearLayout outerLayout, @NonNull TextView parentCategoryName,
      @NonNull LinearLayout textLayout) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.categoryName = categoryName;
    this.categoryRadioButton = categoryRadioButton;
    this.outerLayout = outerLayout;
    this.parentCategoryName = parentCategoryName;
    this.textLayout = textLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Because attachToRoot is false, root is the
    // layout's own root, which bind then casts.
    View root = inflater.inflate(R.layout.category_list_item, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup so that, after a break, it still holds the id of the missing
    // child. The message below turns that id into a resource name.
    missingId: {
      id = R.id.categoryIcon;
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.categoryName;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.categoryRadioButton;
      RadioButton categoryRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (categoryRadioButton == null) {
        break missingId;
      }

      // There is no lookup or null check here, so outerLayout can never be the view the error
      // reports. A root that is not a LinearLayout throws ClassCastException.
      LinearLayout outerLayout = (LinearLayout) rootView;

      id = R.id.parentCategoryName;
      TextView parentCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (parentCategoryName == null) {
        break missingId;
      }

      id = R.id.textLayout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      return new CategoryListItemBinding((LinearLayout) rootView, categoryIcon, categoryName,
          categoryRadioButton, outerLayout, parentCategoryName, textLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
