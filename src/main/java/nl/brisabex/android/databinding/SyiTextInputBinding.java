/*
 * Wraps a layout with a LinearLayout root holding four required views: an error text, a number
 * field, the frame around it and a unit text. inflate delegates to bind, which finds each by ID in
 * that order and throws, naming the first absent one, if any lookup fails.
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

public final class SyiTextInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView syiAttributeError;

  @NonNull
  public final EditText syiAttributeNumber;

  @NonNull
  public final FrameLayout syiAttributeNumberFrame;

  @NonNull
  public final TextView syiAttributeUnit;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private SyiTextInputBinding(@NonNull LinearLayout rootView, @NonNull TextView syiAttributeError,
      @NonNull EditText syiAttributeNumber, @NonNull FrameLayout syiAttributeNumberFrame,
      @NonNull TextView syiAttributeUnit) {
    this.rootView = rootView;
    this.syiAttributeError = syiAttributeError;
    this.syiAttributeNumber = syiAttributeNumber;
    this.syiAttributeNumberFrame = syiAttributeNumberFrame;
    this.syiAttributeUnit = syiAttributeUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyiTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyiTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; when attachToParent is true the parent must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.syi_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If syiAttributeNumber is missing, the error names it even when syiAttributeUnit is missing
   * too, because lookups stop at the first failure.
   */
  @NonNull
  public static SyiTextInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.syiAttributeError;
      TextView syiAttributeError = ViewBindings.findChildViewById(rootView, id);
      if (syiAttributeError == null) {
        break missingId;
      }

      id = R.id.syiAttributeNumber;
      EditText syiAttributeNumber = ViewBindings.findChildViewById(rootView, id);
      if (syiAttributeNumber == null) {
        break missingId;
      }

      id = R.id.syiAttributeNumberFrame;
      FrameLayout syiAttributeNumberFrame = ViewBindings.findChildViewById(rootView, id);
      if (syiAttributeNumberFrame == null) {
        break missingId;
      }

      id = R.id.syiAttributeUnit;
      TextView syiAttributeUnit = ViewBindings.findChildViewById(rootView, id);
      if (syiAttributeUnit == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, after all four
      // children were found.
      return new SyiTextInputBinding((LinearLayout) rootView, syiAttributeError, syiAttributeNumber,
          syiAttributeNumberFrame, syiAttributeUnit);
    }
    // id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
