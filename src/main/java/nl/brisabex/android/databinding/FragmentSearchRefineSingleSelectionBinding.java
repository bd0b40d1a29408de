/*
 * Binds fragment_search_refine_single_selection, whose root is a RecyclerView and which has no
 * child lookups. The binding only checks, casts and stores that root, and getRoot returns it typed
 * as RecyclerView.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import nl.brisabex.android.R;

/**
 * The layout is a single RecyclerView holding the values to choose from.
 */
public final class FragmentSearchRefineSingleSelectionBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private FragmentSearchRefineSingleSelectionBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchRefineSingleSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchRefineSingleSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false, so bind gets the RecyclerView itself; attaching, if asked, is done
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_refine_single_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchRefineSingleSelectionBinding bind(@NonNull View rootView) {
    // Guards against null, which the cast would otherwise accept and store in the non-null field.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException when the root is not a RecyclerView.
    return new FragmentSearchRefineSingleSelectionBinding((RecyclerView) rootView);
  }
}
