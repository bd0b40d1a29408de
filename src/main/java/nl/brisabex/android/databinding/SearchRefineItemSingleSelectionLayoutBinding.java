/*
 * Binds a single-selection refine item whose whole layout is one HzGroupedRadioButton, exposed
 * both as the root and as hzRadioButton. The inflate overloads build the view and pass it to bind.
 * bind performs no child lookups and only checks for null and casts.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtetec.android.core.designsystem.view.input.HzGroupedRadioButton;

import nl.brisabex.android.R;

public final class SearchRefineItemSingleSelectionLayoutBinding implements ViewBinding {
  @NonNull
  private final HzGroupedRadioButton rootView;

  @NonNull
  public final HzGroupedRadioButton hzRadioButton;

  private SearchRefineItemSingleSelectionLayoutBinding(@NonNull HzGroupedRadioButton rootView,
      @NonNull HzGroupedRadioButton hzRadioButton) {
    this.rootView = rootView;
    this.hzRadioButton = hzRadioButton;
  }

  @Override
  @NonNull
  public HzGroupedRadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchRefineItemSingleSelectionLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchRefineItemSingleSelectionLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation. addView below attaches it and requires a parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.search_refine_item_single_selection_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchRefineItemSingleSelectionLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    HzGroupedRadioButton view = (HzGroupedRadioButton) rootView;

    // Both constructor arguments are the same radio button, so getRoot() and hzRadioButton refer
    // to one view.
    return new SearchRefineItemSingleSelectionLayoutBinding((HzGroupedRadioButton) rootView, view);
  }
}
