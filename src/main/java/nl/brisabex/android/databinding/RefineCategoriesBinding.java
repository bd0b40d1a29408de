/*
 * Binds the refine_categories layout, a FrameLayout root holding a BorderLinearLayout and a
 * LinearLayout. inflate builds the tree and then calls bind. bind finds both children by id in
 * that order and throws a NullPointerException naming the first one missing.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.core.ui.layout.BorderLinearLayout;

import nl.brisabex.android.R;

public final class RefineCategoriesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BorderLinearLayout categories;

  @NonNull
  public final LinearLayout categoryList;

  private RefineCategoriesBinding(@NonNull FrameLayout rootView,
      @NonNull BorderLinearLayout categories, @NonNull LinearLayout categoryList) {
    this.rootView = rootView;
    this.categories = categories;
    this.categoryList = categoryList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefineCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefineCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout params; addView attaches afterwards
    // and fails if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.refine_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefineCategoriesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // On a break, id holds the id whose lookup returned null; it is turned into a resource name
    // for the message.
    missingId: {
      id = R.id.categories;
      BorderLinearLayout categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = R.id.categoryList;
      LinearLayout categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      // The FrameLayout cast runs after both lookups, so a root of another type gives
      // ClassCastException only when both children exist.
      return new RefineCategoriesBinding((FrameLayout) rootView, categories, categoryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
