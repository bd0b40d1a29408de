/*
 * Wraps the numbered text list item layout, exposing its ConstraintLayout root and three TextViews
 * (body, title and number) as fields that are resolved once. Callers either use the inflate
 * overloads, which always finish by calling bind, or call bind on a view inflated elsewhere. bind
 * checks each required child in a fixed order and throws on the first one that is absent, so every
 * instance it returns holds non-null views.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class SponsoredPageElementNumberedTextListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView listItemBodyView;

  @NonNull
  public final TextView listItemTitleView;

  @NonNull
  public final TextView numberCountView;

  private SponsoredPageElementNumberedTextListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView listItemBodyView, @NonNull TextView listItemTitleView,
      @NonNull TextView numberCountView) {
    this.rootView = rootView;
    this.listItemBodyView = listItemBodyView;
    this.listItemTitleView = listItemTitleView;
    this.numberCountView = numberCountView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SponsoredPageElementNumberedTextListItemBinding bind(@NonNull View rootView) {
    // Holds the id of the child currently being looked up, so that after a break it still names
    // the view that was missing.
    int id;
    // Any null lookup leaves this block early, and reaching the return means all three children
    // were found. Lookups run body, then title, then number, so if both title and number are
    // missing only the title id is reported.
    missingId: {
      id = R.id.listItemBodyView;
      TextView listItemBodyView = ViewBindings.findChildViewById(rootView, id);
      if (listItemBodyView == null) {
        break missingId;
      }

      id = R.id.listItemTitleView;
      TextView listItemTitleView = ViewBindings.findChildViewById(rootView, id);
      if (listItemTitleView == null) {
        break missingId;
      }

      id = R.id.numberCountView;
      TextView numberCountView = ViewBindings.findChildViewById(rootView, id);
      if (numberCountView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, which
      // is a different failure from the NullPointerException used for missing children.
      return new SponsoredPageElementNumberedTextListItemBinding((ConstraintLayout) rootView,
          listItemBodyView, listItemTitleView, numberCountView);
    }
    // getResourceName gives the full name in package:type/entry form, so the message shows a
    // readable id instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SponsoredPageElementNumberedTextListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SponsoredPageElementNumberedTextListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new view rather than the parent, while a given
    // parent still supplies its layout params. Adding is done by hand below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.sponsored_page_element_numbered_text_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
