/*
 * Binds the license_plate_overlay layout: a FrameLayout root with a block of plate attributes, an
 * error TextView, an EditText for the plate and a prefilled title TextView. inflate builds the
 * view tree and hands its root to bind. bind resolves all four children before any instance
 * exists, so every LicensePlateOverlayBinding has all its fields set.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class LicensePlateOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout licensePlateAttributesBlock;

  @NonNull
  public final TextView licensePlateError;

  @NonNull
  public final EditText licensePlateInput;

  @NonNull
  public final TextView licensePlatePrefilledTitle;

  private LicensePlateOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout licensePlateAttributesBlock, @NonNull TextView licensePlateError,
      @NonNull EditText licensePlateInput, @NonNull TextView licensePlatePrefilledTitle) {
    this.rootView = rootView;
    this.licensePlateAttributesBlock = licensePlateAttributesBlock;
    this.licensePlateError = licensePlateError;
    this.licensePlateInput = licensePlateInput;
    this.licensePlatePrefilledTitle = licensePlatePrefilledTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LicensePlateOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LicensePlateOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation rather than by the inflater. The layout params
    // still come from parent when it is non-null, and attaching with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.license_plate_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LicensePlateOverlayBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Four lookups run in a fixed order, and id tracks the current one. For example, with
    // licensePlateInput missing, the block exits after two successful lookups, the message carries
    // that id's resource name, and licensePlatePrefilledTitle is left unchecked.
    missingId: {
      id = R.id.licensePlateAttributesBlock;
      LinearLayout licensePlateAttributesBlock = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateAttributesBlock == null) {
        break missingId;
      }

      id = R.id.licensePlateError;
      TextView licensePlateError = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateError == null) {
        break missingId;
      }

      id = R.id.licensePlateInput;
      EditText licensePlateInput = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateInput == null) {
        break missingId;
      }

      id = R.id.licensePlatePrefilledTitle;
      TextView licensePlatePrefilledTitle = ViewBindings.findChildViewById(rootView, id);
      if (licensePlatePrefilledTitle == null) {
        break missingId;
      }

      return new LicensePlateOverlayBinding((FrameLayout) rootView, licensePlateAttributesBlock,
          licensePlateError, licensePlateInput, licensePlatePrefilledTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message. This path
    // is reached only through a break, never after the return inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
