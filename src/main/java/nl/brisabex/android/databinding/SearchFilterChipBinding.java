/*
 * Holds the five required child views of search_filter_chip under a LinearLayout root. inflate
 * builds the chip from the layout resource and can attach it to a parent. bind fetches the icon,
 * the value, the drop-down and the two badges in that order, and returns a binding only when every
 * one is found. The first missing view stops the search and is reported by resource name in a
 * NullPointerException.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

/**
 * One chip of the filter bar: an icon, the value, a drop-down arrow and two count badges.
 */
public final class SearchFilterChipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final TextView filterValue;

  @NonNull
  public final ImageView filterDropDown;

  /**
   * filterBadge and filtersActiveBadge have separate IDs and are separate views, and bind requires
   * both.
   */
  @NonNull
  public final TextView filterBadge;

  @NonNull
  public final TextView filtersActiveBadge;

  private SearchFilterChipBinding(@NonNull LinearLayout rootView, @NonNull ImageView filterIcon,
      @NonNull TextView filterValue, @NonNull ImageView filterDropDown, @NonNull TextView filterBadge,
      @NonNull TextView filtersActiveBadge) {
    this.rootView = rootView;
    this.filterIcon = filterIcon;
    this.filterValue = filterValue;
    this.filterDropDown = filterDropDown;
    this.filterBadge = filterBadge;
    this.filtersActiveBadge = filtersActiveBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFilterChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFilterChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView lets parent supply layout parameters while
    // returning the chip root rather than parent; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.search_filter_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFilterChipBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one exit: break skips the return and falls
    // through to the exception.
    missingId: {
      id = R.id.filterIcon;
      ImageView filterIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.filterValue;
      TextView filterValue = ViewBindings.findChildViewById(rootView, id);
      if (filterValue == null) {
        break missingId;
      }

      id = R.id.filterDropDown;
      ImageView filterDropDown = ViewBindings.findChildViewById(rootView, id);
      if (filterDropDown == null) {
        break missingId;
      }

      id = R.id.filterBadge;
      TextView filterBadge = ViewBindings.findChildViewById(rootView, id);
      if (filterBadge == null) {
        break missingId;
      }

      id = R.id.filtersActiveBadge;
      TextView filtersActiveBadge = ViewBindings.findChildViewById(rootView, id);
      if (filtersActiveBadge == null) {
        break missingId;
      }

      return new SearchFilterChipBinding((LinearLayout) rootView, filterIcon, filterValue,
          filterDropDown, filterBadge, filtersActiveBadge);
    }
    // getResourceName gives the full package:type/entry name. For example, if the first three
    // views are found and only filterBadge is missing, the message ends with the filterBadge
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
