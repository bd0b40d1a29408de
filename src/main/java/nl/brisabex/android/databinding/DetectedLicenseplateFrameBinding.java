/*
 * Binds a layout into typed public fields: a ScrollView root holding five ImageViews, two
 * TextViews, a FrameLayout and an EditText. Both inflate overloads inflate the layout and pass its
 * root to bind. bind finds the nine children by id in a fixed order and builds the binding only
 * when all are present. Otherwise it throws NullPointerException naming the first id not found.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class DetectedLicenseplateFrameBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView carBody;

  @NonNull
  public final TextView carMainDescription;

  @NonNull
  public final TextView carSubDescription;

  @NonNull
  public final ImageView cloud1;

  @NonNull
  public final ImageView cloud2;

  @NonNull
  public final FrameLayout licensePlateDetectionFrame;

  /**
   * The EditText is exposed directly so callers can read and set its text; this class adds no
   * listeners or state.
   */
  @NonNull
  public final EditText licensePlateInput;

  @NonNull
  public final ImageView road1;

  @NonNull
  public final ImageView road2;

  /**
   * Called only from bind after all nine lookups succeed, so no field is null.
   */
  private DetectedLicenseplateFrameBinding(@NonNull ScrollView rootView,
      @NonNull ImageView carBody, @NonNull TextView carMainDescription,
      @NonNull TextView carSubDescription, @NonNull ImageView cloud1, @NonNull ImageView cloud2,
      @NonNull FrameLayout licensePlateDetectionFrame, @NonNull EditText licensePlateInput,
      @NonNull ImageView road1, @NonNull ImageView road2) {
    this.rootView = rootView;
    this.carBody = carBody;
    this.carMainDescription = carMainDescription;
    this.carSubDescription = carSubDescription;
    this.cloud1 = cloud1;
    this.cloud2 = cloud2;
    this.licensePlateDetectionFrame = licensePlateDetectionFrame;
    this.licensePlateInput = licensePlateInput;
    this.road1 = road1;
    this.road2 = road2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetectedLicenseplateFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetectedLicenseplateFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through, because inflating with true would return parent rather
    // than the ScrollView root that bind needs. parent must be non-null when attachToParent is
    // true, since addView is called on it.
    View root = inflater.inflate(R.layout.detected_licenseplate_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetectedLicenseplateFrameBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in constructor-argument order and stop at the first miss. With cloud2 and road1
    // both absent, cloud2 is reached first, so only cloud2 is reported.
    missingId: {
      id = R.id.carBody;
      ImageView carBody = ViewBindings.findChildViewById(rootView, id);
      if (carBody == null) {
        break missingId;
      }

      id = R.id.carMainDescription;
      TextView carMainDescription = ViewBindings.findChildViewById(rootView, id);
      if (carMainDescription == null) {
        break missingId;
      }

      id = R.id.carSubDescription;
      TextView carSubDescription = ViewBindings.findChildViewById(rootView, id);
      if (carSubDescription == null) {
        break missingId;
      }

      id = R.id.cloud1;
      ImageView cloud1 = ViewBindings.findChildViewById(rootView, id);
      if (cloud1 == null) {
        break missingId;
      }

      id = R.id.cloud2;
      ImageView cloud2 = ViewBindings.findChildViewById(rootView, id);
      if (cloud2 == null) {
        break missingId;
      }

      id = R.id.licensePlateDetectionFrame;
      FrameLayout licensePlateDetectionFrame = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateDetectionFrame == null) {
        break missingId;
      }

      id = R.id.licensePlateInput;
      EditText licensePlateInput = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateInput == null) {
        break missingId;
      }

      id = R.id.road1;
      ImageView road1 = ViewBindings.findChildViewById(rootView, id);
      if (road1 == null) {
        break missingId;
      }

      id = R.id.road2;
      ImageView road2 = ViewBindings.findChildViewById(rootView, id);
      if (road2 == null) {
        break missingId;
      }

      // All nine views were found. The cast throws ClassCastException if the root is not a
      // ScrollView.
      return new DetectedLicenseplateFrameBinding((ScrollView) rootView, carBody, carMainDescription,
          carSubDescription, cloud1, cloud2, licensePlateDetectionFrame, licensePlateInput, road1,
          road2);
    }
    // id still holds the value from the failing lookup, which getResourceName maps to
    // package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
