/*
 * Gives typed access to the theme_header layout: a LinearLayout root with a title TextView and a
 * description TextView. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up each child by id and either returns a binding whose fields are all set or throws,
 * naming the first view it could not find.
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

public final class ThemeHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView themeGroupHeaderDescription;

  @NonNull
  public final TextView themeGroupHeaderTitle;

  /**
   * Private, so instances come only from bind, after both views have been found.
   */
  private ThemeHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView themeGroupHeaderDescription, @NonNull TextView themeGroupHeaderTitle) {
    this.rootView = rootView;
    this.themeGroupHeaderDescription = themeGroupHeaderDescription;
    this.themeGroupHeaderTitle = themeGroupHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root, which is what bind needs; parent
    // only supplies layout params, and the view is attached by hand below. When attachToParent is
    // true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.theme_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeHeaderBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // Lookups run in field order, and any null breaks to the throw after the block, so only a
    // complete set reaches the return. Example: the description is found but the title is not, so
    // id is left as R.id.themeGroupHeaderTitle and that name is reported.
    missingId: {
      id = R.id.themeGroupHeaderDescription;
      TextView themeGroupHeaderDescription = ViewBindings.findChildViewById(rootView, id);
      if (themeGroupHeaderDescription == null) {
        break missingId;
      }

      id = R.id.themeGroupHeaderTitle;
      TextView themeGroupHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (themeGroupHeaderTitle == null) {
        break missingId;
      }

      return new ThemeHeaderBinding((LinearLayout) rootView, themeGroupHeaderDescription,
          themeGroupHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
