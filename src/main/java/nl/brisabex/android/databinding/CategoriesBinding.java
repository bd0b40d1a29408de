/*
 * Binds the categories layout, whose root is a BorderLinearLayout holding a category search view,
 * an empty-state container with its text, and a list. The inflate overloads create the layout
 * unattached and optionally add it to a parent before calling bind. bind finds each of the four
 * views and throws a NullPointerException for the first one that is absent. Two of the ids are
 * framework ids, not ids of the app.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.core.ui.layout.BorderLinearLayout;

import nl.brisabex.android.R;
import nl.brisabex.android.features.placing.syi.syi.newsyi.categories.CategorySearchView;

public final class CategoriesBinding implements ViewBinding {
  @NonNull
  private final BorderLinearLayout rootView;

  @NonNull
  public final CategorySearchView categorySearchView;

  @NonNull
  public final FrameLayout empty;

  @NonNull
  public final TextView emptyText;

  /**
   * Looked up by the framework list id, alongside the framework empty id used for the empty
   * container.
   */
  @NonNull
  public final ListView list;

  private CategoriesBinding(@NonNull BorderLinearLayout rootView,
      @NonNull CategorySearchView categorySearchView, @NonNull FrameLayout empty,
      @NonNull TextView emptyText, @NonNull ListView list) {
    this.rootView = rootView;
    this.categorySearchView = categorySearchView;
    this.empty = empty;
    this.emptyText = emptyText;
    this.list = list;
  }

  @Override
  @NonNull
  public BorderLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Built with attachToRoot false. Attaching, if requested, happens in the next step, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoriesBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.categorySearchView;
      CategorySearchView categorySearchView = ViewBindings.findChildViewById(rootView, id);
      if (categorySearchView == null) {
        break missingId;
      }

      // Framework ids produce framework resource names, so a missing empty view is reported as
      // "android:id/empty".
      id = android.R.id.empty;
      FrameLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups succeed, so a wrong root type raises
      // ClassCastException here.
      return new CategoriesBinding((BorderLinearLayout) rootView, categorySearchView, empty,
          emptyText, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
