/*
 * Binds search_refine_header_selection_layout, whose root is a bare TextView: inflate builds it
 * and may attach it, and bind casts that view for both fields.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.brisabex.android.R;

/**
 * The layout is a single TextView, so the root and title are the same view.
 */
public final class SearchRefineHeaderSelectionLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private SearchRefineHeaderSelectionLayoutBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchRefineHeaderSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchRefineHeaderSelectionLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the TextView itself, and addView attaches it only when that is
    // requested.
    View root = inflater.inflate(R.layout.search_refine_header_selection_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchRefineHeaderSelectionLayoutBinding bind(@NonNull View rootView) {
    // bind does no child lookup, so this null check is the only guard against a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a TextView throws ClassCastException here, because this class has no
    // missing-ID error path.
    TextView title = (TextView) rootView;
    return new SearchRefineHeaderSelectionLayoutBinding(title, title);
  }
}
