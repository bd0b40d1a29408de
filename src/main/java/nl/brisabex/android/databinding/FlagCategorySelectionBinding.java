/*
 * Gives typed access to flag_category_selection: a BorderFrameLayout named categories, the
 * flagSubtextCategory text, and the selectedL1 and selectedL2 text views. inflate builds the tree
 * and passes it to bind, which finds the four children in field order and builds the instance only
 * when all of them exist. FlagDetailsBinding also calls bind on its flagCategorySelection include,
 * so changing ids or the root type here affects that binding too.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.core.ui.layout.BorderFrameLayout;

import nl.brisabex.android.R;

public final class FlagCategorySelectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BorderFrameLayout categories;

  @NonNull
  public final TextView flagSubtextCategory;

  @NonNull
  public final TextView selectedL1;

  @NonNull
  public final TextView selectedL2;

  private FlagCategorySelectionBinding(@NonNull FrameLayout rootView,
      @NonNull BorderFrameLayout categories, @NonNull TextView flagSubtextCategory,
      @NonNull TextView selectedL1, @NonNull TextView selectedL2) {
    this.rootView = rootView;
    this.categories = categories;
    this.flagSubtextCategory = flagSubtextCategory;
    this.selectedL1 = selectedL1;
    this.selectedL2 = selectedL2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlagCategorySelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlagCategorySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params; the root is attached by hand below, so
    // the inflater returns the FrameLayout itself.
    View root = inflater.inflate(R.layout.flag_category_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlagCategorySelectionBinding bind(@NonNull View rootView) {
    // Resolve each required child view; a missing one is reported by its resource name.
    int id;
    // If, say, categories and selectedL2 are both absent, the first break fires with id ==
    // R.id.categories, and only that id is reported.
    missingId: {
      id = R.id.categories;
      BorderFrameLayout categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = R.id.flagSubtextCategory;
      TextView flagSubtextCategory = ViewBindings.findChildViewById(rootView, id);
      if (flagSubtextCategory == null) {
        break missingId;
      }

      id = R.id.selectedL1;
      TextView selectedL1 = ViewBindings.findChildViewById(rootView, id);
      if (selectedL1 == null) {
        break missingId;
      }

      id = R.id.selectedL2;
      TextView selectedL2 = ViewBindings.findChildViewById(rootView, id);
      if (selectedL2 == null) {
        break missingId;
      }

      // All four children were found; the root must be a FrameLayout, or the cast throws
      // ClassCastException.
      return new FlagCategorySelectionBinding((FrameLayout) rootView, categories,
          flagSubtextCategory, selectedL1, selectedL2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
