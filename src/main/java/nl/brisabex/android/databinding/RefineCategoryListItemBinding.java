/*
 * Turns the refine_category_list_item layout into one object with typed references to its views.
 * The inflate overloads build the view tree and pass its root to bind. bind looks up the two
 * required TextViews by id and uses the root LinearLayout itself as outerLayout. Callers keep the
 * returned object and reach the views through its final fields, while getRoot returns the top of
 * the tree.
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

public final class RefineCategoryListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryCount;

  @NonNull
  public final TextView categoryRadioButton;

  /**
   * Refers to the same LinearLayout as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout outerLayout;

  private RefineCategoryListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView categoryCount, @NonNull TextView categoryRadioButton,
      @NonNull LinearLayout outerLayout) {
    this.rootView = rootView;
    this.categoryCount = categoryCount;
    this.categoryRadioButton = categoryRadioButton;
    this.outerLayout = outerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefineCategoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefineCategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attachToRoot false, so the inflater can build layout
    // params from the parent without adding the view to it. Attaching is a separate step below.
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.refine_category_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefineCategoryListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before the null check. A break therefore leaves id holding the
    // first id that was not found. For example, if categoryCount is found but categoryRadioButton
    // is not, id is R.id.categoryRadioButton when control reaches the throw.
    missingId: {
      id = R.id.categoryCount;
      TextView categoryCount = ViewBindings.findChildViewById(rootView, id);
      if (categoryCount == null) {
        break missingId;
      }

      id = R.id.categoryRadioButton;
      TextView categoryRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (categoryRadioButton == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout outerLayout = (LinearLayout) rootView;

      return new RefineCategoryListItemBinding((LinearLayout) rootView, categoryCount,
          categoryRadioButton, outerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
