/*
 * Binds a multiple-selection refine item whose layout is a single HzGroupedCheckBox, which serves
 * both as the root and as the hzCheckBox field. inflate creates it, optionally attaches it, and
 * then defers to bind. bind only null-checks and casts, because there are no child views to find.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtetec.android.core.designsystem.view.input.HzGroupedCheckBox;

import nl.brisabex.android.R;

public final class SearchRefineItemMultipleSelectionLayoutBinding implements ViewBinding {
  @NonNull
  private final HzGroupedCheckBox rootView;

  @NonNull
  public final HzGroupedCheckBox hzCheckBox;

  private SearchRefineItemMultipleSelectionLayoutBinding(@NonNull HzGroupedCheckBox rootView,
      @NonNull HzGroupedCheckBox hzCheckBox) {
    this.rootView = rootView;
    this.hzCheckBox = hzCheckBox;
  }

  @Override
  @NonNull
  public HzGroupedCheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchRefineItemMultipleSelectionLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchRefineItemMultipleSelectionLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens in addView below.
    View root = inflater.inflate(R.layout.search_refine_item_multiple_selection_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchRefineItemMultipleSelectionLayoutBinding bind(@NonNull View rootView) {
    // The only failure bind reports itself is a null root. A non-null view of another type throws
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    HzGroupedCheckBox view = (HzGroupedCheckBox) rootView;

    return new SearchRefineItemMultipleSelectionLayoutBinding((HzGroupedCheckBox) rootView, view);
  }
}
