/*
 * Wraps the inflated category feed so callers reach the all-items card and its text as fields.
 * Each inflate overload ends in bind, which looks up both children by id and fails fast if either
 * is missing; the root stays the layout's LinearLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.brisabex.android.R;

/**
 * View binding of the category_feed layout: the category page's "all items" card and its text.
 */
public final class CategoryFeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView allItemsCardView;

  @NonNull
  public final TextView allItemsTextView;

  private CategoryFeedBinding(@NonNull LinearLayout rootView, @NonNull CardView allItemsCardView,
      @NonNull TextView allItemsTextView) {
    this.rootView = rootView;
    this.allItemsCardView = allItemsCardView;
    this.allItemsTextView = allItemsTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached; the caller adds it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches the view itself; it is added below only when asked, and that needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.category_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryFeedBinding bind(@NonNull View rootView) {
    int id;
    // The last id set before a break is the missing one. If allItemsCardView is found but
    // allItemsTextView is not, the exception names allItemsTextView's resource.
    missingId: {
      id = R.id.allItemsCardView;
      CardView allItemsCardView = ViewBindings.findChildViewById(rootView, id);
      if (allItemsCardView == null) {
        break missingId;
      }

      id = R.id.allItemsTextView;
      TextView allItemsTextView = ViewBindings.findChildViewById(rootView, id);
      if (allItemsTextView == null) {
        break missingId;
      }

      // Needs the LinearLayout root of category_feed; another root type fails this cast.
      return new CategoryFeedBinding((LinearLayout) rootView, allItemsCardView, allItemsTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
