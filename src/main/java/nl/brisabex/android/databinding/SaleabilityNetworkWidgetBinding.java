/*
 * Binds the saleability_network_widget layout, which pairs a waiting ProgressBar with error title,
 * message and action texts in a LinearLayout root. inflate builds the tree from the layout
 * resource and calls bind. bind checks the four children in order and throws with the first
 * missing id, so a binding exists only when all four are present. The fields are final, so callers
 * can fill or toggle these views but cannot swap them out.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class SaleabilityNetworkWidgetBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorAction;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final ProgressBar waiting;

  private SaleabilityNetworkWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView errorAction, @NonNull TextView errorMessage, @NonNull TextView errorTitle,
      @NonNull ProgressBar waiting) {
    this.rootView = rootView;
    this.errorAction = errorAction;
    this.errorMessage = errorMessage;
    this.errorTitle = errorTitle;
    this.waiting = waiting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleabilityNetworkWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleabilityNetworkWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attachment is a separate addView that needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.saleability_network_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaleabilityNetworkWidgetBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    // Order is errorAction, errorMessage, errorTitle, waiting. If errorTitle is missing, id holds
    // R.id.errorTitle at the break and waiting is never searched.
    missingId: {
      id = R.id.errorAction;
      TextView errorAction = ViewBindings.findChildViewById(rootView, id);
      if (errorAction == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.waiting;
      // Typed as ProgressBar; a view of another class under this id makes the assignment throw
      // ClassCastException.
      ProgressBar waiting = ViewBindings.findChildViewById(rootView, id);
      if (waiting == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a LinearLayout for the cast.
      return new SaleabilityNetworkWidgetBinding((LinearLayout) rootView, errorAction, errorMessage,
          errorTitle, waiting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
