/*
 * Holds the views of a layout with a LinearLayout root: a divider view and a
 * FragmentContainerView, both required. inflate always inflates detached, optionally adds the
 * result to parent, and then calls bind. bind looks up both children by id and throws if either is
 * absent.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class ActivityWhatsappFraudEducationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final FragmentContainerView whatsappFraudEducationFragmentContainer;

  private ActivityWhatsappFraudEducationBinding(@NonNull LinearLayout rootView,
      @NonNull View divider,
      @NonNull FragmentContainerView whatsappFraudEducationFragmentContainer) {
    this.rootView = rootView;
    this.divider = divider;
    this.whatsappFraudEducationFragmentContainer = whatsappFraudEducationFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWhatsappFraudEducationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhatsappFraudEducationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater does not attach; with attachToParent true, a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.activity_whatsapp_fraud_education, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWhatsappFraudEducationBinding bind(@NonNull View rootView) {
    int id;
    // id is left at the id of the first lookup that returned null, for example R.id.divider when
    // the divider is missing, and that id is named in the exception below.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.whatsappFraudEducationFragmentContainer;
      FragmentContainerView whatsappFraudEducationFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (whatsappFraudEducationFragmentContainer == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException unless the bound tree starts at a
      // LinearLayout.
      return new ActivityWhatsappFraudEducationBinding((LinearLayout) rootView, divider,
          whatsappFraudEducationFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
