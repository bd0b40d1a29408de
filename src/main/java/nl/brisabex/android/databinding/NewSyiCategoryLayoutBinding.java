/*
 * Wraps an inflated category screen layout whose root is a LinearLayout and exposes its eleven
 * child views as typed final fields. Callers either inflate the layout resource through one of the
 * inflate methods, which both end in bind, or pass an already inflated view straight to bind. bind
 * looks up each required child under the root and calls the private constructor only when all of
 * them are present. Otherwise it throws with the resource name of the first absent view. Once
 * built, the binding holds fixed references and keeps no other state.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class NewSyiCategoryLayoutBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. It is private, so callers reach it only through that method,
   * typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout categoryContainer;

  @NonNull
  public final TextView categoryErrorText;

  @NonNull
  public final FrameLayout categoryFragmentContentFrame;

  @NonNull
  public final TextView categoryFreemiumHintText;

  /**
   * Declared as plain View rather than a widget subclass, so any view type with this id is
   * accepted for the divider.
   */
  @NonNull
  public final View categoryFreemiumHintTextDivider;

  @NonNull
  public final TextView categoryHintText;

  @NonNull
  public final TextView categoryNameText;

  @NonNull
  public final TextView categoryPaidHintText;

  @NonNull
  public final ConstraintLayout categoryWarningsHintContainer;

  @NonNull
  public final TextView categoryWarningsHintText;

  @NonNull
  public final View categoryWarningsHintTextDivider;

  /**
   * Private, so an instance can only be obtained through bind, which has already confirmed that
   * every argument is non-null.
   */
  private NewSyiCategoryLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout categoryContainer, @NonNull TextView categoryErrorText,
      @NonNull FrameLayout categoryFragmentContentFrame,
      @NonNull TextView categoryFreemiumHintText, @NonNull View categoryFreemiumHintTextDivider,
      @NonNull TextView categoryHintText, @NonNull TextView categoryNameText,
      @NonNull TextView categoryPaidHintText,
      @NonNull ConstraintLayout categoryWarningsHintContainer,
      @NonNull TextView categoryWarningsHintText, @NonNull View categoryWarningsHintTextDivider) {
    this.rootView = rootView;
    this.categoryContainer = categoryContainer;
    this.categoryErrorText = categoryErrorText;
    this.categoryFragmentContentFrame = categoryFragmentContentFrame;
    this.categoryFreemiumHintText = categoryFreemiumHintText;
    this.categoryFreemiumHintTextDivider = categoryFreemiumHintTextDivider;
    this.categoryHintText = categoryHintText;
    this.categoryNameText = categoryNameText;
    this.categoryPaidHintText = categoryPaidHintText;
    this.categoryWarningsHintContainer = categoryWarningsHintContainer;
    this.categoryWarningsHintText = categoryWarningsHintText;
    this.categoryWarningsHintTextDivider = categoryWarningsHintTextDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSyiCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container and the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSyiCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true. The parent is used only to build matching
    // layout params, and the view is added by hand below. This way bind always receives the
    // layout's own root rather than the parent that LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.new_syi_category_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSyiCategoryLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // Each id is stored before its lookup, so when a lookup fails and the block is left, id
      // still names that view. If categoryContainer and categoryHintText are both absent, the
      // error names categoryContainer because it is checked first.
      id = R.id.categoryContainer;
      // findChildViewById searches the root's descendants, and the assignment casts the result to
      // the declared type. A view with this id but another class therefore fails with
      // ClassCastException rather than the missing-view error.
      RelativeLayout categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      id = R.id.categoryErrorText;
      TextView categoryErrorText = ViewBindings.findChildViewById(rootView, id);
      if (categoryErrorText == null) {
        break missingId;
      }

      id = R.id.category_fragment_content_frame;
      FrameLayout categoryFragmentContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (categoryFragmentContentFrame == null) {
        break missingId;
      }

      id = R.id.categoryFreemiumHintText;
      TextView categoryFreemiumHintText = ViewBindings.findChildViewById(rootView, id);
      if (categoryFreemiumHintText == null) {
        break missingId;
      }

      id = R.id.categoryFreemiumHintTextDivider;
      View categoryFreemiumHintTextDivider = ViewBindings.findChildViewById(rootView, id);
      if (categoryFreemiumHintTextDivider == null) {
        break missingId;
      }

      id = R.id.categoryHintText;
      TextView categoryHintText = ViewBindings.findChildViewById(rootView, id);
      if (categoryHintText == null) {
        break missingId;
      }

      id = R.id.categoryNameText;
      TextView categoryNameText = ViewBindings.findChildViewById(rootView, id);
      if (categoryNameText == null) {
        break missingId;
      }

      id = R.id.categoryPaidHintText;
      TextView categoryPaidHintText = ViewBindings.findChildViewById(rootView, id);
      if (categoryPaidHintText == null) {
        break missingId;
      }

      id = R.id.categoryWarningsHintContainer;
      ConstraintLayout categoryWarningsHintContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryWarningsHintContainer == null) {
        break missingId;
      }

      id = R.id.categoryWarningsHintText;
      TextView categoryWarningsHintText = ViewBindings.findChildViewById(rootView, id);
      if (categoryWarningsHintText == null) {
        break missingId;
      }

      id = R.id.categoryWarningsHintTextDivider;
      View categoryWarningsHintTextDivider = ViewBindings.findChildViewById(rootView, id);
      if (categoryWarningsHintTextDivider == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root that is not a LinearLayout
      // raises ClassCastException here, after any missing-child error would already have been
      // thrown.
      return new NewSyiCategoryLayoutBinding((LinearLayout) rootView, categoryContainer,
          categoryErrorText, categoryFragmentContentFrame, categoryFreemiumHintText,
          categoryFreemiumHintTextDivider, categoryHintText, categoryNameText,
          categoryPaidHintText, categoryWarningsHintContainer, categoryWarningsHintText,
          categoryWarningsHintTextDivider);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
