/*
 * Binds the fragment_refine_selection_range_bottom_sheet layout: a ConstraintLayout root with a
 * footer, a header and a range-selection body widget. Both inflate overloads call bind, which
 * resolves each widget by id in a fixed order and throws naming the first one it cannot find. The
 * root has no public field of its own and is exposed only through getRoot; the three widgets are
 * public final fields set once by the private constructor.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.features.searchrefine.presentation.ui.widget.SearchRefineSelectionFooterWidget;
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.SearchRefineSelectionHeaderWidget;
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.SearchRefineSelectionRangeBodyWidget;

import nl.brisabex.android.R;

public final class FragmentRefineSelectionRangeBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SearchRefineSelectionFooterWidget footer;

  @NonNull
  public final SearchRefineSelectionHeaderWidget header;

  @NonNull
  public final SearchRefineSelectionRangeBodyWidget refineRangeSelectionBodyWidget;

  private FragmentRefineSelectionRangeBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchRefineSelectionFooterWidget footer,
      @NonNull SearchRefineSelectionHeaderWidget header,
      @NonNull SearchRefineSelectionRangeBodyWidget refineRangeSelectionBodyWidget) {
    this.rootView = rootView;
    this.footer = footer;
    this.header = header;
    this.refineRangeSelectionBodyWidget = refineRangeSelectionBodyWidget;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRefineSelectionRangeBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with no attaching yields a detached root without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefineSelectionRangeBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build layout params. Attaching is a later, explicit step
    // that requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_refine_selection_range_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefineSelectionRangeBottomSheetBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up id, so a missing child view can be named.
    int id;
    missingId: {
      id = R.id.footer;
      // The footer is checked first, then the header, then the range body. A layout lacking
      // several of them reports only the earliest in this order.
      SearchRefineSelectionFooterWidget footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      SearchRefineSelectionHeaderWidget header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.refineRangeSelectionBodyWidget;
      SearchRefineSelectionRangeBodyWidget refineRangeSelectionBodyWidget = ViewBindings.findChildViewById(rootView, id);
      if (refineRangeSelectionBodyWidget == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens after every lookup has passed. A wrong root type
      // therefore surfaces as ClassCastException here, not as the missing-view exception.
      return new FragmentRefineSelectionRangeBottomSheetBinding((ConstraintLayout) rootView, footer,
          header, refineRangeSelectionBodyWidget);
    }
    // Reached only through a break, with id set to the widget that was not found. Its resource
    // name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
