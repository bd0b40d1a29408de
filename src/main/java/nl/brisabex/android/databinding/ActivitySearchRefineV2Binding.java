/*
 * Binds the activity_search_refine_v2 layout, which holds a ConstraintLayout root, a
 * MaterialButton and a FragmentContainerView. Both inflate overloads go through bind(), which
 * resolves the two children in order and throws NullPointerException naming the first one missing.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.brisabex.android.R;

public final class ActivitySearchRefineV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSearchRefineShowResult;

  @NonNull
  public final FragmentContainerView fragmentSearchRefineItemCategory;

  private ActivitySearchRefineV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSearchRefineShowResult,
      @NonNull FragmentContainerView fragmentSearchRefineItemCategory) {
    this.rootView = rootView;
    this.btnSearchRefineShowResult = btnSearchRefineShowResult;
    this.fragmentSearchRefineItemCategory = fragmentSearchRefineItemCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchRefineV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchRefineV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; addView does, and with attachToParent true a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_search_refine_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchRefineV2Binding bind(@NonNull View rootView) {
    int id;
    // The button is looked up before the fragment container; if the button is missing, the
    // container is never checked and the message names btnSearchRefineShowResult.
    missingId: {
      id = R.id.btnSearchRefineShowResult;
      MaterialButton btnSearchRefineShowResult = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchRefineShowResult == null) {
        break missingId;
      }

      id = R.id.fragmentSearchRefineItemCategory;
      FragmentContainerView fragmentSearchRefineItemCategory = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchRefineItemCategory == null) {
        break missingId;
      }

      // Reached only when both children are found; the cast requires a ConstraintLayout root.
      return new ActivitySearchRefineV2Binding((ConstraintLayout) rootView,
          btnSearchRefineShowResult, fragmentSearchRefineItemCategory);
    }
    // The missing view is reported by its full resource name, in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
