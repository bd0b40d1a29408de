/*
 * Binds the two_factor_verification_success layout, whose root must be a RelativeLayout, to three
 * required child views: the goAhead button, a TextView and a LinearLayout. inflate builds the view
 * tree and hands its root to bind, which looks each child up by id and either returns the binding
 * or throws a NullPointerException naming the first id it could not find.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.brisabex.android.R;

public final class TwoFactorVerificationSuccessBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot hands callers that type with no cast of their own.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton goAhead;

  @NonNull
  public final TextView numberVisibilityExplanation;

  @NonNull
  public final LinearLayout twoFactorSuccessText;

  private TwoFactorVerificationSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton goAhead, @NonNull TextView numberVisibilityExplanation,
      @NonNull LinearLayout twoFactorSuccessText) {
    this.rootView = rootView;
    this.goAhead = goAhead;
    this.numberVisibilityExplanation = numberVisibilityExplanation;
    this.twoFactorSuccessText = twoFactorSuccessText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoFactorVerificationSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoFactorVerificationSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout root; addView then attaches it when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.two_factor_verification_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoFactorVerificationSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Example: if goAhead is found but numberVisibilityExplanation is not, id is
      // R.id.numberVisibilityExplanation at the break and twoFactorSuccessText is never looked up.
      id = R.id.goAhead;
      MaterialButton goAhead = ViewBindings.findChildViewById(rootView, id);
      if (goAhead == null) {
        break missingId;
      }

      id = R.id.numberVisibilityExplanation;
      TextView numberVisibilityExplanation = ViewBindings.findChildViewById(rootView, id);
      if (numberVisibilityExplanation == null) {
        break missingId;
      }

      id = R.id.twoFactorSuccessText;
      LinearLayout twoFactorSuccessText = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorSuccessText == null) {
        break missingId;
      }

      // The cast happens only after all three lookups succeed; a root of any other type then fails
      // with ClassCastException instead of the missing-view exception.
      return new TwoFactorVerificationSuccessBinding((RelativeLayout) rootView, goAhead,
          numberVisibilityExplanation, twoFactorSuccessText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
