/*
 * Gives typed access to the feature_option layout, a LinearLayout root holding a cost TextView and
 * an option CheckBox. inflate creates the tree and calls bind, which resolves both children and
 * builds the instance. bind alone works on any tree whose root is a LinearLayout with these ids.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class FeatureOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cost;

  @NonNull
  public final CheckBox option;

  private FeatureOptionBinding(@NonNull LinearLayout rootView, @NonNull TextView cost,
      @NonNull CheckBox option) {
    this.rootView = rootView;
    this.cost = cost;
    this.option = option;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here rather than by the inflater because an attaching inflate returns the
    // parent, while bind needs the layout's own root.
    View root = inflater.inflate(R.layout.feature_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureOptionBinding bind(@NonNull View rootView) {
    // Resolve each required child view; a missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cost;
      TextView cost = ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.option;
      CheckBox option = ViewBindings.findChildViewById(rootView, id);
      if (option == null) {
        break missingId;
      }

      // The lookups run in field order, so if both children are absent the error names cost. A
      // root that is not a LinearLayout throws ClassCastException here.
      return new FeatureOptionBinding((LinearLayout) rootView, cost, option);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
