/*
 * Binds the month item layout: a ConstraintLayout root with one required DeprecatedHzHub child
 * named hub. Inflation goes through bind, which throws rather than return a binding when hub is
 * absent.
 */
package nl.brisabex.android.features.sellerpayments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.core.designsystem.view.DeprecatedHzHub;

import nl.brisabex.android.features.sellerpayments.R;

public final class ItemMonthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DeprecatedHzHub hub;

  private ItemMonthBinding(@NonNull ConstraintLayout rootView, @NonNull DeprecatedHzHub hub) {
    this.rootView = rootView;
    this.hub = hub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params for the root without attaching it; attachment is done
    // below only when attachToParent is true, so passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMonthBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.hub;
      // A view with id hub of a different class causes ClassCastException from the inferred cast,
      // while an absent one breaks out to the missing-id report below.
      DeprecatedHzHub hub = ViewBindings.findChildViewById(rootView, id);
      if (hub == null) {
        break missingId;
      }

      return new ItemMonthBinding((ConstraintLayout) rootView, hub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
