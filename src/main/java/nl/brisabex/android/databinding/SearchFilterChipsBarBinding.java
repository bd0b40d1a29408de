/*
 * Binds the search_filter_chips_bar layout: a FrameLayout root holding an all-filters chip
 * container and a RecyclerView of chips. bind requires both children by id, checking
 * allFiltersChip first, then reuses the root as filterChipsBar. inflate passes false to
 * LayoutInflater and attaches afterwards, so bind always receives the layout root.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class SearchFilterChipsBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout allFiltersChip;

  @NonNull
  public final RecyclerView filterChips;

  /**
   * The same object as rootView and the value of getRoot(), so changes made through either
   * reference affect one view.
   */
  @NonNull
  public final FrameLayout filterChipsBar;

  private SearchFilterChipsBarBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout allFiltersChip, @NonNull RecyclerView filterChips,
      @NonNull FrameLayout filterChipsBar) {
    this.rootView = rootView;
    this.allFiltersChip = allFiltersChip;
    this.filterChips = filterChips;
    this.filterChipsBar = filterChipsBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFilterChipsBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFilterChipsBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_filter_chips_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFilterChipsBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.allFiltersChip;
      FrameLayout allFiltersChip = ViewBindings.findChildViewById(rootView, id);
      if (allFiltersChip == null) {
        break missingId;
      }

      id = R.id.filterChips;
      // Cast to RecyclerView at this assignment, so any other class under this id throws
      // ClassCastException.
      RecyclerView filterChips = ViewBindings.findChildViewById(rootView, id);
      if (filterChips == null) {
        break missingId;
      }

      // The root view itself is the filter chips bar
      FrameLayout filterChipsBar = (FrameLayout) rootView;

      // Both FrameLayout fields come from a single cast root, so a root of another class fails
      // just before this call, after both child lookups have passed.
      return new SearchFilterChipsBarBinding((FrameLayout) rootView, allFiltersChip, filterChips,
          filterChipsBar);
    }
    // id is allFiltersChip or filterChips, whichever lookup broke out first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
