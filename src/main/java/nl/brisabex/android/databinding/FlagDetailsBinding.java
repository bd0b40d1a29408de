/*
 * Binds flag_details, a FrameLayout whose three children are included layouts: a button bar, a
 * category selection and a subreason selection. bind locates each include by id and hands that
 * view to the matching binding's own bind. The result nests three complete bindings, so callers
 * reach, for example, confirmationButtonBar.confirmButton. inflate creates the tree and calls
 * bind, and a missing view at either level aborts with an exception.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class FlagDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FlagBrisabexButtonbarBinding confirmationButtonBar;

  @NonNull
  public final FlagCategorySelectionBinding flagCategorySelection;

  @NonNull
  public final FlagSubreasonSelectionBinding flagSubreasonSelection;

  private FlagDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull FlagBrisabexButtonbarBinding confirmationButtonBar,
      @NonNull FlagCategorySelectionBinding flagCategorySelection,
      @NonNull FlagSubreasonSelectionBinding flagSubreasonSelection) {
    this.rootView = rootView;
    this.confirmationButtonBar = confirmationButtonBar;
    this.flagCategorySelection = flagCategorySelection;
    this.flagSubreasonSelection = flagSubreasonSelection;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlagDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlagDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flag_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlagDetailsBinding bind(@NonNull View rootView) {
    // Resolve each required included layout; a missing one is reported by its resource name.
    int id;
    // Unlike the other bindings, each view found here is the root of an include and is passed on
    // to a nested bind, which checks its own children.
    missingId: {
      id = R.id.confirmationButtonBar;
      View confirmationButtonBar = ViewBindings.findChildViewById(rootView, id);
      if (confirmationButtonBar == null) {
        break missingId;
      }
      // If the button bar lacks its button, the nested bind throws and names R.id.confirmButton;
      // the category and subreason includes are then not checked at all.
      FlagBrisabexButtonbarBinding binding_confirmationButtonBar = FlagBrisabexButtonbarBinding.bind(confirmationButtonBar);

      id = R.id.flagCategorySelection;
      View flagCategorySelection = ViewBindings.findChildViewById(rootView, id);
      if (flagCategorySelection == null) {
        break missingId;
      }
      FlagCategorySelectionBinding binding_flagCategorySelection = FlagCategorySelectionBinding.bind(flagCategorySelection);

      id = R.id.flagSubreasonSelection;
      View flagSubreasonSelection = ViewBindings.findChildViewById(rootView, id);
      if (flagSubreasonSelection == null) {
        break missingId;
      }
      FlagSubreasonSelectionBinding binding_flagSubreasonSelection = FlagSubreasonSelectionBinding.bind(flagSubreasonSelection);

      // Reached only after all three nested binds succeeded, so every field holds a complete
      // binding; the outer root must be a FrameLayout.
      return new FlagDetailsBinding((FrameLayout) rootView, binding_confirmationButtonBar,
          binding_flagCategorySelection, binding_flagSubreasonSelection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
