/*
 * Binds the obp_toolbar layout: a RelativeLayout root holding a cancelAction image. bind needs
 * only that one child. The obpToolbar field is the root itself, so it and getRoot return the same
 * object. ObpBankVerificationBinding calls bind on its included toolbar view.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class ObpToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cancelAction;

  @NonNull
  public final RelativeLayout obpToolbar;

  private ObpToolbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cancelAction,
      @NonNull RelativeLayout obpToolbar) {
    this.rootView = rootView;
    this.cancelAction = cancelAction;
    this.obpToolbar = obpToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ObpToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObpToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so bind receives this layout's root; a true attachToParent then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.obp_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObpToolbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the exception can name it.
    int id;
    missingId: {
      id = R.id.cancelAction;
      ImageView cancelAction = ViewBindings.findChildViewById(rootView, id);
      if (cancelAction == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so this field adds no failure case; a root that
      // is not a RelativeLayout fails here with a ClassCastException.
      RelativeLayout obpToolbar = (RelativeLayout) rootView;

      return new ObpToolbarBinding((RelativeLayout) rootView, cancelAction, obpToolbar);
    }
    // Only the cancelAction lookup can lead here, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
