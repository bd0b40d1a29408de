/*
 * Binds fragment_search_refine_multiple_selection: a LinearLayout root with a RecyclerView, a
 * FrameLayout named groupButton and a Button named btnApply. bind looks up each of the three once
 * by id. Both inflate overloads end in bind, which returns a binding only when all three were
 * found.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

/**
 * The values to choose from, with the apply button below them in a group shown while a value is
 * chosen.
 */
public final class FragmentSearchRefineMultipleSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the view reference is held; bind sets no adapter or layout manager, so those come from
   * the caller.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as FrameLayout, so only FrameLayout and ViewGroup methods are available without a cast.
   */
  @NonNull
  public final FrameLayout groupButton;

  @NonNull
  public final Button btnApply;

  private FragmentSearchRefineMultipleSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout groupButton, @NonNull Button btnApply) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.groupButton = groupButton;
    this.btnApply = btnApply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchRefineMultipleSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchRefineMultipleSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate, so bind receives the LinearLayout root rather than parent; attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_refine_multiple_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchRefineMultipleSelectionBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup; on break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.recyclerView;
      // Searches below the root. A view with this id but another class fails with
      // ClassCastException on assignment.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.groupButton;
      FrameLayout groupButton = ViewBindings.findChildViewById(rootView, id);
      if (groupButton == null) {
        break missingId;
      }

      id = R.id.btnApply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      // The lookup order is recyclerView, groupButton, btnApply, so when several are missing the
      // error names the earliest. The root cast here fails for a non-LinearLayout root.
      return new FragmentSearchRefineMultipleSelectionBinding((LinearLayout) rootView, recyclerView,
          groupButton, btnApply);
    }
    // For a missing btnApply this yields a name ending in id/btnApply.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
