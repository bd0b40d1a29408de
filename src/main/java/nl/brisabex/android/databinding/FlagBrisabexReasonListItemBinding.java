/*
 * Wraps flag_brisabex_reason_list_item. bind only rejects null and casts, so no missing-id error
 * exists here, and it exposes the same view as both root and itemLabel. inflate adds the view to
 * the parent only when asked.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.brisabex.android.R;

/**
 * Binding for flag_brisabex_reason_list_item. Its root is the TextView itself, so there are no
 * child lookups.
 */
public final class FlagBrisabexReasonListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView itemLabel;

  private FlagBrisabexReasonListItemBinding(@NonNull TextView rootView,
      @NonNull TextView itemLabel) {
    this.rootView = rootView;
    this.itemLabel = itemLabel;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FlagBrisabexReasonListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlagBrisabexReasonListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flag_brisabex_reason_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlagBrisabexReasonListItemBinding bind(@NonNull View rootView) {
    // The other bindings fail on a missing child instead; here a null root is the only case
    // checked, and the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // itemLabel and the root are one object; a root that is not a TextView throws
    // ClassCastException.
    TextView itemLabel = (TextView) rootView;

    return new FlagBrisabexReasonListItemBinding((TextView) rootView, itemLabel);
  }
}
