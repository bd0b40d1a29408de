/*
 * Holds direct references to the views of the buy_it_now_popup layout so callers can reach them
 * without their own lookups. Both inflate overloads build the view tree and pass its root to bind,
 * which resolves each child by id and is the only caller of the private constructor. bind can also
 * be used alone on a tree inflated elsewhere. Every field is final and set once, so an instance
 * stays tied to the single tree it was bound from.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class BuyItNowPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View binPopupBackground;

  @NonNull
  public final Space binPopupBottomSpacing;

  @NonNull
  public final ImageView binPopupClose;

  @NonNull
  public final TextView binPopupText;

  private BuyItNowPopupBinding(@NonNull ConstraintLayout rootView, @NonNull View binPopupBackground,
      @NonNull Space binPopupBottomSpacing, @NonNull ImageView binPopupClose,
      @NonNull TextView binPopupText) {
    this.rootView = rootView;
    this.binPopupBackground = binPopupBackground;
    this.binPopupBottomSpacing = binPopupBottomSpacing;
    this.binPopupClose = binPopupClose;
    this.binPopupText = binPopupText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyItNowPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing supplies layout params, so LayoutInflater does not turn the
    // root's layout_ attributes into params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyItNowPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so that parent can still supply layout params; addView below does
    // the attaching, and if attachToParent is true while parent is null, that call throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.buy_it_now_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyItNowPopupBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.binPopupBackground;
      View binPopupBackground = ViewBindings.findChildViewById(rootView, id);
      if (binPopupBackground == null) {
        break missingId;
      }

      id = R.id.binPopupBottomSpacing;
      // The lookup is generic, so a view with this id that is not a Space throws
      // ClassCastException at this assignment instead of reaching the missing-view message.
      Space binPopupBottomSpacing = ViewBindings.findChildViewById(rootView, id);
      if (binPopupBottomSpacing == null) {
        break missingId;
      }

      id = R.id.binPopupClose;
      ImageView binPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (binPopupClose == null) {
        break missingId;
      }

      id = R.id.binPopupText;
      TextView binPopupText = ViewBindings.findChildViewById(rootView, id);
      if (binPopupText == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the bound tree's root is not a ConstraintLayout,
      // even after all four children were found.
      return new BuyItNowPopupBinding((ConstraintLayout) rootView, binPopupBackground,
          binPopupBottomSpacing, binPopupClose, binPopupText);
    }
    // Example message: "Missing required view with ID: nl.brisabex.android:id/binPopupClose".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
