/*
 * Wraps an inflated rating-bar layout whose ConstraintLayout root holds five ImageView children,
 * and exposes them as fields so callers skip repeated lookups. Both inflate overloads lead into
 * bind, which resolves every child by ID before the constructor runs, so an instance exists only
 * when all five views were found.
 */
package ecg.horizon.android.reviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ecg.horizon.android.reviews.R;

public final class SubmitRatingBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView submitRatingView1;

  @NonNull
  public final ImageView submitRatingView2;

  @NonNull
  public final ImageView submitRatingView3;

  @NonNull
  public final ImageView submitRatingView4;

  @NonNull
  public final ImageView submitRatingView5;

  private SubmitRatingBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView submitRatingView1, @NonNull ImageView submitRatingView2,
      @NonNull ImageView submitRatingView3, @NonNull ImageView submitRatingView4,
      @NonNull ImageView submitRatingView5) {
    this.rootView = rootView;
    this.submitRatingView1 = submitRatingView1;
    this.submitRatingView2 = submitRatingView2;
    this.submitRatingView3 = submitRatingView3;
    this.submitRatingView4 = submitRatingView4;
    this.submitRatingView5 = submitRatingView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubmitRatingBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is attached
    // nowhere until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubmitRatingBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand below, so parent
    // only supplies layout params here; when attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.submit_rating_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubmitRatingBarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // missing child; lookups run from view 1 to view 5, so if views 2 and 4 are both absent the
    // error names view 2.
    missingId: {
      id = R.id.submitRatingView1;
      ImageView submitRatingView1 = ViewBindings.findChildViewById(rootView, id);
      if (submitRatingView1 == null) {
        break missingId;
      }

      id = R.id.submitRatingView2;
      ImageView submitRatingView2 = ViewBindings.findChildViewById(rootView, id);
      if (submitRatingView2 == null) {
        break missingId;
      }

      id = R.id.submitRatingView3;
      ImageView submitRatingView3 = ViewBindings.findChildViewById(rootView, id);
      if (submitRatingView3 == null) {
        break missingId;
      }

      id = R.id.submitRatingView4;
      ImageView submitRatingView4 = ViewBindings.findChildViewById(rootView, id);
      if (submitRatingView4 == null) {
        break missingId;
      }

      id = R.id.submitRatingView5;
      ImageView submitRatingView5 = ViewBindings.findChildViewById(rootView, id);
      if (submitRatingView5 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new SubmitRatingBarBinding((ConstraintLayout) rootView, submitRatingView1,
          submitRatingView2, submitRatingView3, submitRatingView4, submitRatingView5);
    }
    // Reached only through a break; turns the numeric ID into its full resource name so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
