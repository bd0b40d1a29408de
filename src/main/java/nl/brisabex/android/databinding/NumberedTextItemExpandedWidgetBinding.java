/*
 * Binds the views of the numbered_text_item_expanded_widget layout, whose root is a
 * ConstraintLayout. inflate creates the layout and passes its root to bind. bind looks up the
 * content text, the number button and the title text in that order, and returns a holder with
 * final fields. On the first lookup that returns null, bind throws with the resource name of that
 * id.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.brisabex.android.R;

public final class NumberedTextItemExpandedWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final MaterialButton numberId;

  @NonNull
  public final TextView titleTextView;

  private NumberedTextItemExpandedWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTextView, @NonNull MaterialButton numberId,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.contentTextView = contentTextView;
    this.numberId = numberId;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberedTextItemExpandedWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberedTextItemExpandedWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params because attachToRoot is false. The view is added below
    // when attachToParent is set, which requires a non-null parent.
    View root = inflater.inflate(R.layout.numbered_text_item_expanded_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberedTextItemExpandedWidgetBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with the id of that view for the error below.
    int id;
    // Lookups run content, then number, then title, and the first null ends the block. With both
    // content and title missing, the error names only content_text_view.
    missingId: {
      id = R.id.content_text_view;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.number_id;
      // This is the same R.id.number_id that the collapsed widget binding uses, so both layouts
      // expose their number button under one id.
      MaterialButton numberId = ViewBindings.findChildViewById(rootView, id);
      if (numberId == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new NumberedTextItemExpandedWidgetBinding((ConstraintLayout) rootView,
          contentTextView, numberId, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
