/*
 * Binds the escrow_explanation_dialog layout, rooted in a ScrollView, to three TextView
 * references. inflate builds the tree and passes it to bind. bind looks up the three ids in turn
 * and returns an instance when all of them exist; otherwise it throws a NullPointerException
 * naming the first absent id.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class EscrowExplanationDialogBinding implements ViewBinding {
  /**
   * getRoot returns this as a ScrollView, narrowing ViewBinding's View return type so callers need
   * no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView stepOneDescriptionView;

  @NonNull
  public final TextView stepThreeDescriptionView;

  @NonNull
  public final TextView stepTwoDescriptionView;

  private EscrowExplanationDialogBinding(@NonNull ScrollView rootView,
      @NonNull TextView stepOneDescriptionView, @NonNull TextView stepThreeDescriptionView,
      @NonNull TextView stepTwoDescriptionView) {
    this.rootView = rootView;
    this.stepOneDescriptionView = stepOneDescriptionView;
    this.stepThreeDescriptionView = stepThreeDescriptionView;
    this.stepTwoDescriptionView = stepTwoDescriptionView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EscrowExplanationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EscrowExplanationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.escrow_explanation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EscrowExplanationDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.stepOneDescriptionView;
      TextView stepOneDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (stepOneDescriptionView == null) {
        break missingId;
      }

      // Lookups follow the alphabetical order of the names, so stepThree is checked before
      // stepTwo; if both are absent, the exception names stepThreeDescriptionView.
      id = R.id.stepThreeDescriptionView;
      TextView stepThreeDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (stepThreeDescriptionView == null) {
        break missingId;
      }

      id = R.id.stepTwoDescriptionView;
      TextView stepTwoDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (stepTwoDescriptionView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast throws ClassCastException if bind
      // was given a root that is not a ScrollView.
      return new EscrowExplanationDialogBinding((ScrollView) rootView, stepOneDescriptionView,
          stepThreeDescriptionView, stepTwoDescriptionView);
    }
    // The name is the full resource name, for example
    // "nl.brisabex.android:id/stepTwoDescriptionView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
