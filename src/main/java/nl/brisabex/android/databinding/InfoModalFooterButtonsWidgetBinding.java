/*
 * Binds the info_modal_footer_buttons_widget layout: a LinearLayout root with a bottom divider and
 * three MaterialButtons for confirm, deny and understood. bind looks up the four children by their
 * snake_case layout ids and maps them onto camelCase fields. It returns a binding only if all four
 * are present; otherwise it throws NullPointerException naming the first absent id. inflate
 * creates the tree first and always routes through bind.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.brisabex.android.R;

public final class InfoModalFooterButtonsWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class carrying the bottom_divider id satisfies the lookup.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final MaterialButton denyButton;

  @NonNull
  public final MaterialButton understoodButton;

  private InfoModalFooterButtonsWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomDivider, @NonNull MaterialButton confirmButton,
      @NonNull MaterialButton denyButton, @NonNull MaterialButton understoodButton) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.confirmButton = confirmButton;
    this.denyButton = denyButton;
    this.understoodButton = understoodButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoModalFooterButtonsWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoModalFooterButtonsWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to the layout root. Attachment, when requested,
    // happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.info_modal_footer_buttons_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoModalFooterButtonsWidgetBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of the view that was not found.
    int id;
    // Lookups stop at the first null, and id then holds that view's id for the message after the
    // block.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.deny_button;
      MaterialButton denyButton = ViewBindings.findChildViewById(rootView, id);
      if (denyButton == null) {
        break missingId;
      }

      id = R.id.understood_button;
      MaterialButton understoodButton = ViewBindings.findChildViewById(rootView, id);
      if (understoodButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, the type getRoot promises. Another root type throws
      // ClassCastException here, after all four children were found.
      return new InfoModalFooterButtonsWidgetBinding((LinearLayout) rootView, bottomDivider,
          confirmButton, denyButton, understoodButton);
    }
    // For example, a missing deny_button leaves id as R.id.deny_button, so the message ends in
    // :id/deny_button, which is the layout name rather than the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
