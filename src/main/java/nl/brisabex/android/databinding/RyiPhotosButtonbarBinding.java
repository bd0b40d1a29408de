/*
 * Binds ryi_photos_buttonbar, a FrameLayout with a single buttonDone TextView.
 * RyiAttributesBinding calls this bind for its confirmButtonBar include. Requiring another id here
 * therefore also changes what the ryi_attributes screen needs in order to bind.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class RyiPhotosButtonbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView buttonDone;

  private RyiPhotosButtonbarBinding(@NonNull FrameLayout rootView, @NonNull TextView buttonDone) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyiPhotosButtonbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyiPhotosButtonbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing true needs a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.ryi_photos_buttonbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyiPhotosButtonbarBinding bind(@NonNull View rootView) {
    int id;
    // Only one id is looked up, so a missing-id exception from this block always names buttonDone.
    missingId: {
      id = R.id.buttonDone;
      TextView buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new RyiPhotosButtonbarBinding((FrameLayout) rootView, buttonDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
