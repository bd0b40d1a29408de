/*
 * Wraps the expand_collapse layout, a LinearLayout root holding an image view and a text view, so
 * callers reach both children through typed fields instead of repeated lookups. Either inflate
 * overload builds the view tree and hands its root to bind, which finds each child by id and fails
 * at once with the missing id's resource name. bind can also be called directly on a view inflated
 * elsewhere. Once built, the instance's fields never change.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class ExpandCollapseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView expandCollapseImageView;

  @NonNull
  public final TextView expandCollapseTextView;

  private ExpandCollapseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView expandCollapseImageView, @NonNull TextView expandCollapseTextView) {
    this.rootView = rootView;
    this.expandCollapseImageView = expandCollapseImageView;
    this.expandCollapseTextView = expandCollapseTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandCollapseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandCollapseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than the parent, which bind needs. The parent still supplies layout params, and it must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.expand_collapse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandCollapseBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.expandCollapseImageView;
      ImageView expandCollapseImageView = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapseImageView == null) {
        break missingId;
      }

      id = R.id.expandCollapseTextView;
      TextView expandCollapseTextView = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapseTextView == null) {
        break missingId;
      }

      return new ExpandCollapseBinding((LinearLayout) rootView, expandCollapseImageView,
          expandCollapseTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
