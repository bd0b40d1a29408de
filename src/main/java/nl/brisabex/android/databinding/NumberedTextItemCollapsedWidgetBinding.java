/*
 * Binds numbered_text_item_collapsed_widget into an existing parent. inflate adds the layout's
 * views straight into parent and then binds parent itself, so the binding's root is the caller's
 * ViewGroup rather than a view created from the layout. bind finds the number button and the text
 * view below that root, or throws naming the first id missing.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.brisabex.android.R;

public final class NumberedTextItemCollapsedWidgetBinding implements ViewBinding {
  /**
   * This holds the view passed to bind. After inflate it is the parent, so getRoot returns the
   * caller's container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton numberId;

  @NonNull
  public final TextView textView;

  private NumberedTextItemCollapsedWidgetBinding(@NonNull View rootView,
      @NonNull MaterialButton numberId, @NonNull TextView textView) {
    this.rootView = rootView;
    this.numberId = numberId;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberedTextItemCollapsedWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is inflated into it and it becomes the root. No
    // overload exists without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches the views to parent, so the returned view is not kept and
    // bind searches parent instead.
    inflater.inflate(R.layout.numbered_text_item_collapsed_widget, parent);
    return bind(parent);
  }

  @NonNull
  public static NumberedTextItemCollapsedWidgetBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with the id of that view for the error below.
    int id;
    missingId: {
      // The number button is looked up first, so if both views are missing the error names
      // number_id.
      id = R.id.number_id;
      MaterialButton numberId = ViewBindings.findChildViewById(rootView, id);
      if (numberId == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new NumberedTextItemCollapsedWidgetBinding(rootView, numberId, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
