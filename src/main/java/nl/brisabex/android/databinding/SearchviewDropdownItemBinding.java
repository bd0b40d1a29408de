/*
 * Gives typed access to a RelativeLayout-rooted dropdown row with an edit icon, two icons and two
 * lines of text. inflate creates the row and passes it to bind. bind resolves one app-defined id
 * and then four platform ids in a fixed order. It returns a binding only when all five are found;
 * otherwise it throws, naming the first missing id.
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

public final class SearchviewDropdownItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView editQuery;

  /**
   * icon1, icon2, text1 and text2 come from android.R.id, not the app's R. The layout must declare
   * them as platform ids for bind to find them.
   */
  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  private SearchviewDropdownItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView editQuery, @NonNull ImageView icon1, @NonNull ImageView icon2,
      @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.editQuery = editQuery;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchviewDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchviewDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is handled below so that bind receives the
    // row's own root.
    View root = inflater.inflate(R.layout.searchview_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchviewDropdownItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // This is the only lookup that uses the app's own id resources; the four after it use
      // platform ids.
      id = R.id.edit_query;
      ImageView editQuery = ViewBindings.findChildViewById(rootView, id);
      if (editQuery == null) {
        break missingId;
      }

      // The platform ids are checked in field order, so if several are missing, icon1 is the one
      // reported.
      id = android.R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = android.R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = android.R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = android.R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // The cast expects the row's root to be a RelativeLayout; any other root type throws a
      // ClassCastException.
      return new SearchviewDropdownItemBinding((RelativeLayout) rootView, editQuery, icon1, icon2,
          text1, text2);
    }
    // For a platform id the resource name carries the android package. Example: a missing text1 is
    // reported as "android:id/text1", which separates it from an app-defined id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
