/*
 * Binds the two child views of the new_syi_price_transparency_legal layout, legalText and
 * okButton, under a BorderLinearLayout root. Callers either inflate through inflate or pass a
 * ready root to bind. bind looks up legalText first and then okButton, and throws, naming
 * whichever it failed to find.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.core.ui.layout.BorderLinearLayout;

import nl.brisabex.android.R;

public final class NewSyiPriceTransparencyLegalBinding implements ViewBinding {
  @NonNull
  private final BorderLinearLayout rootView;

  @NonNull
  public final TextView legalText;

  @NonNull
  public final TextView okButton;

  private NewSyiPriceTransparencyLegalBinding(@NonNull BorderLinearLayout rootView,
      @NonNull TextView legalText, @NonNull TextView okButton) {
    this.rootView = rootView;
    this.legalText = legalText;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public BorderLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSyiPriceTransparencyLegalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSyiPriceTransparencyLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but never attached by the inflater; attaching,
    // when asked, happens through addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.new_syi_price_transparency_legal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSyiPriceTransparencyLegalBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // With both views absent, only legalText is named, since its lookup runs first.
    missingId: {
      id = R.id.legalText;
      TextView legalText = ViewBindings.findChildViewById(rootView, id);
      if (legalText == null) {
        break missingId;
      }

      id = R.id.okButton;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The root is cast to BorderLinearLayout only after both lookups succeed.
      return new NewSyiPriceTransparencyLegalBinding((BorderLinearLayout) rootView, legalText,
          okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
