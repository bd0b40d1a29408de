/*
 * Binds the category_search_view layout, exposing an EditText for input, the deleteSearch
 * ImageView and a LinearLayout container. Instances come from inflate or bind. bind finds the
 * three children by id in field order and throws NullPointerException naming the first one not
 * found. The root LinearLayout is kept private and returned by getRoot.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class CategorySearchViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteSearch;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final LinearLayout searchedCategoriesContainer;

  private CategorySearchViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView deleteSearch,
      @NonNull EditText searchEditText, @NonNull LinearLayout searchedCategoriesContainer) {
    this.rootView = rootView;
    this.deleteSearch = deleteSearch;
    this.searchEditText = searchEditText;
    this.searchedCategoriesContainer = searchedCategoriesContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategorySearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategorySearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater size the root. With attachToRoot false, the result is
    // the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.category_search_view, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategorySearchViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is assigned before each search, a break leaves in it the id of the child that was
    // absent. getResourceName uses that id to build the error text.
    missingId: {
      id = R.id.deleteSearch;
      ImageView deleteSearch = ViewBindings.findChildViewById(rootView, id);
      if (deleteSearch == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchedCategoriesContainer;
      LinearLayout searchedCategoriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchedCategoriesContainer == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if the root is not a LinearLayout.
      return new CategorySearchViewBinding((LinearLayout) rootView, deleteSearch, searchEditText,
          searchedCategoriesContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
