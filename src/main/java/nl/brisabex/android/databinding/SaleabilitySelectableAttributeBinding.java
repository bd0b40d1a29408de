/*
 * Binds a selectable attribute row whose root LinearLayout doubles as the attribute container,
 * with one text view inside it looked up by id. bind returns a holder whose attributeContainer and
 * rootView refer to the same view, and throws if the text view is absent.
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

public final class SaleabilitySelectableAttributeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same view as rootView; bind sets it from the cast root rather than from an id
   * lookup.
   */
  @NonNull
  public final LinearLayout attributeContainer;

  @NonNull
  public final TextView attributeText;

  private SaleabilitySelectableAttributeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout attributeContainer, @NonNull TextView attributeText) {
    this.rootView = rootView;
    this.attributeContainer = attributeContainer;
    this.attributeText = attributeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleabilitySelectableAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleabilitySelectableAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.saleability_selectable_attribute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaleabilitySelectableAttributeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root view itself, so it is taken by casting rootView instead of
      // searching by id. The cast fails with a ClassCastException if the root is not a
      // LinearLayout, before any lookup runs.
      LinearLayout attributeContainer = (LinearLayout) rootView;
      id = R.id.attributeText;
      TextView attributeText = ViewBindings.findChildViewById(rootView, id);
      if (attributeText == null) {
        break missingId;
      }

      return new SaleabilitySelectableAttributeBinding((LinearLayout) rootView, attributeContainer, attributeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
