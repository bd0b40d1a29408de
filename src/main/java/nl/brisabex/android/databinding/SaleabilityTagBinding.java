/*
 * Binds a tag view whose LinearLayout root serves as the tag container and holds one text view for
 * the tag's text. bind reuses the root as tagContainer and returns the holder once tagText is
 * found; otherwise it throws with that id's resource name.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class SaleabilityTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tagContainer;

  @NonNull
  public final TextView tagText;

  private SaleabilityTagBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout tagContainer, @NonNull TextView tagText) {
    this.rootView = rootView;
    this.tagContainer = tagContainer;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleabilityTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleabilityTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A call to inflate(inflater) passes a null parent and false, so the root comes back detached
    // and without layout parameters from any parent; the caller must add it to a parent.
    View root = inflater.inflate(R.layout.saleability_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaleabilityTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout tagContainer = (LinearLayout) rootView;
      id = R.id.tagText;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      return new SaleabilityTagBinding((LinearLayout) rootView, tagContainer, tagText);
    }
    // tagText is the only lookup, so id always holds R.id.tagText when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
