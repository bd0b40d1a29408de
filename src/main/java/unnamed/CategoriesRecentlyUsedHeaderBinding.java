/*
 * Gives typed access to the three required views of the categories recently-used header layout.
 * inflate creates the layout, adds it to the parent only on request, and hands the root to bind.
 * bind looks up each child by id and either returns a binding that holds them or throws, naming
 * the first id it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class CategoriesRecentlyUsedHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allCategoriesHeader;

  @NonNull
  public final LinearLayout recentCategoriesContainer;

  @NonNull
  public final TextView recentCategoriesHeader;

  private CategoriesRecentlyUsedHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allCategoriesHeader, @NonNull LinearLayout recentCategoriesContainer,
      @NonNull TextView recentCategoriesHeader) {
    this.rootView = rootView;
    this.allCategoriesHeader = allCategoriesHeader;
    this.recentCategoriesContainer = recentCategoriesContainer;
    this.recentCategoriesHeader = recentCategoriesHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoriesRecentlyUsedHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoriesRecentlyUsedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout parameters; the
    // explicit addView below does the attaching.
    View root = inflater.inflate(
        com.evtetec.android.feature.categories.R.layout.categories_recently_used_header, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoriesRecentlyUsedHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id looked up last, so any break leaves the block with the missing id
    // ready for the error message below.
    missingId: {
      id = com.evtetec.android.feature.categories.R.id.allCategoriesHeader;
      TextView allCategoriesHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (allCategoriesHeader == null) {
        break missingId;
      }

      id = com.evtetec.android.feature.categories.R.id.recentCategoriesContainer;
      LinearLayout recentCategoriesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (recentCategoriesContainer == null) {
        break missingId;
      }

      id = com.evtetec.android.feature.categories.R.id.recentCategoriesHeader;
      TextView recentCategoriesHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (recentCategoriesHeader == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a root of another view type throws
      // ClassCastException even when all three children exist.
      return new CategoriesRecentlyUsedHeaderBinding((LinearLayout) rootView, allCategoriesHeader,
          recentCategoriesContainer, recentCategoriesHeader);
    }
    // Turns the numeric id into its resource name so the exception names the missing view, for
    // example a layout without recentCategoriesHeader fails on that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
