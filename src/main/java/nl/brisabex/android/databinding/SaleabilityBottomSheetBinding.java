/*
 * Binds saleability_bottom_sheet, a LinearLayout root with an attribute heading and its
 * RecyclerView. It also holds a tags section made of a LinearLayout block, a heading, a message,
 * an EditText for the value and a done Button. bind looks up all seven ids in field order, stops
 * at the first one absent, and passes the views to the private constructor in that same order.
 * Nothing here wires listeners or adapters, or sets text.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class SaleabilityBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attributeHeading;

  @NonNull
  public final RecyclerView attributesRecyclerView;

  /**
   * Each tags view is searched from the root rather than from this block. The lookups therefore do
   * not depend on which of them sit inside tagsBlock.
   */
  @NonNull
  public final LinearLayout tagsBlock;

  @NonNull
  public final Button tagsDoneButton;

  @NonNull
  public final TextView tagsHeadingView;

  @NonNull
  public final TextView tagsMessageView;

  @NonNull
  public final EditText tagsValueView;

  /**
   * Three parameters are TextViews, so swapping attributeHeading, tagsHeadingView or
   * tagsMessageView in a call would still compile. The argument order must follow the field order.
   */
  private SaleabilityBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView attributeHeading, @NonNull RecyclerView attributesRecyclerView,
      @NonNull LinearLayout tagsBlock, @NonNull Button tagsDoneButton,
      @NonNull TextView tagsHeadingView, @NonNull TextView tagsMessageView,
      @NonNull EditText tagsValueView) {
    this.rootView = rootView;
    this.attributeHeading = attributeHeading;
    this.attributesRecyclerView = attributesRecyclerView;
    this.tagsBlock = tagsBlock;
    this.tagsDoneButton = tagsDoneButton;
    this.tagsHeadingView = tagsHeadingView;
    this.tagsMessageView = tagsMessageView;
    this.tagsValueView = tagsValueView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleabilityBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleabilityBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. When attachToParent is true, parent must not be
    // null, or addView throws.
    View root = inflater.inflate(R.layout.saleability_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaleabilityBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so a break leaves it naming the first missing view.
    // For example, if the first three views are found but tagsDoneButton is not, the message names
    // tagsDoneButton, and the three views after it are never checked.
    missingId: {
      id = R.id.attributeHeading;
      TextView attributeHeading = ViewBindings.findChildViewById(rootView, id);
      if (attributeHeading == null) {
        break missingId;
      }

      id = R.id.attributesRecyclerView;
      RecyclerView attributesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (attributesRecyclerView == null) {
        break missingId;
      }

      id = R.id.tagsBlock;
      LinearLayout tagsBlock = ViewBindings.findChildViewById(rootView, id);
      if (tagsBlock == null) {
        break missingId;
      }

      id = R.id.tagsDoneButton;
      // The lookup casts to the declared type on assignment. A view of another class under this id
      // throws ClassCastException, not the missing-id exception.
      Button tagsDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (tagsDoneButton == null) {
        break missingId;
      }

      id = R.id.tagsHeadingView;
      TextView tagsHeadingView = ViewBindings.findChildViewById(rootView, id);
      if (tagsHeadingView == null) {
        break missingId;
      }

      id = R.id.tagsMessageView;
      TextView tagsMessageView = ViewBindings.findChildViewById(rootView, id);
      if (tagsMessageView == null) {
        break missingId;
      }

      id = R.id.tagsValueView;
      // The same typed cast applies here: a plain TextView under tagsValueView would fail the
      // EditText assignment.
      EditText tagsValueView = ViewBindings.findChildViewById(rootView, id);
      if (tagsValueView == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a root that is not a
      // LinearLayout is reported last.
      return new SaleabilityBottomSheetBinding((LinearLayout) rootView, attributeHeading,
          attributesRecyclerView, tagsBlock, tagsDoneButton, tagsHeadingView, tagsMessageView,
          tagsValueView);
    }
    // getResourceName returns the "package:id/name" form, so the message ends with the name of the
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
