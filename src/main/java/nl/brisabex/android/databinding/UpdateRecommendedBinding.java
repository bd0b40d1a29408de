/*
 * Binds the update_recommended layout, whose root is a ScrollView holding a required message
 * TextView. inflate passes the new root to bind, which finds message by id and otherwise throws a
 * NullPointerException naming R.id.message.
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

public final class UpdateRecommendedBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView message;

  /**
   * The same object as rootView: bind takes it from the root instead of searching for it.
   */
  @NonNull
  public final ScrollView scrollView;

  private UpdateRecommendedBinding(@NonNull ScrollView rootView, @NonNull TextView message,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.message = message;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateRecommendedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateRecommendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.update_recommended, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateRecommendedBinding bind(@NonNull View rootView) {
    // Only message is required, so the block can be left early only with id set to R.id.message.
    int id;
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The cast runs only after message is found, so a root that is not a ScrollView fails here
      // with ClassCastException rather than with the missing-view exception.
      ScrollView scrollView = (ScrollView) rootView;

      return new UpdateRecommendedBinding((ScrollView) rootView, message, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
