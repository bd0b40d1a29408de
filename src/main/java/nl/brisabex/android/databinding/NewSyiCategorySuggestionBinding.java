/*
 * Binds the category suggestion layout: a FrameLayout root holding a TextView used as a browse
 * button, a RadioGroup and a BorderLinearLayout content container. inflate creates the view from
 * the layout resource and hands it to bind. bind resolves the three children in order and builds
 * the binding only if all of them exist; otherwise it throws with the first missing view's
 * resource name.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.core.ui.layout.BorderLinearLayout;

import nl.brisabex.android.R;

public final class NewSyiCategorySuggestionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView browseCategoriesButton;

  @NonNull
  public final RadioGroup categoriesRadioGroup;

  @NonNull
  public final BorderLinearLayout syiL2Content;

  private NewSyiCategorySuggestionBinding(@NonNull FrameLayout rootView,
      @NonNull TextView browseCategoriesButton, @NonNull RadioGroup categoriesRadioGroup,
      @NonNull BorderLinearLayout syiL2Content) {
    this.rootView = rootView;
    this.browseCategoriesButton = browseCategoriesButton;
    this.categoriesRadioGroup = categoriesRadioGroup;
    this.syiL2Content = syiL2Content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSyiCategorySuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSyiCategorySuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately so that bind gets
    // the inflated root itself.
    View root = inflater.inflate(R.layout.new_syi_category_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSyiCategorySuggestionBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // id is set before every lookup, so the exception after the block reports the view that was
      // not found.
      id = R.id.browseCategoriesButton;
      TextView browseCategoriesButton = ViewBindings.findChildViewById(rootView, id);
      if (browseCategoriesButton == null) {
        break missingId;
      }

      id = R.id.categoriesRadioGroup;
      RadioGroup categoriesRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRadioGroup == null) {
        break missingId;
      }

      id = R.id.syiL2Content;
      BorderLinearLayout syiL2Content = ViewBindings.findChildViewById(rootView, id);
      if (syiL2Content == null) {
        break missingId;
      }

      // Casting to FrameLayout fails with ClassCastException if the root is of another type; this
      // happens only after all three children were found.
      return new NewSyiCategorySuggestionBinding((FrameLayout) rootView, browseCategoriesButton,
          categoriesRadioGroup, syiL2Content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
