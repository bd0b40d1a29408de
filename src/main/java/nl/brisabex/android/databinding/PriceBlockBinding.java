/*
 * Typed access to the price_block layout, a LinearLayout holding one required EditText for the
 * asking price. inflate creates it and may attach it, and bind looks the field up by ID or throws,
 * naming that ID.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.brisabex.android.R;

public final class PriceBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText askingPriceInput;

  private PriceBlockBinding(@NonNull LinearLayout rootView, @NonNull EditText askingPriceInput) {
    this.rootView = rootView;
    this.askingPriceInput = askingPriceInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters; the addView below does the attaching when it is
    // requested.
    View root = inflater.inflate(R.layout.price_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceBlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.askingPriceInput;
      // The search covers the root's descendants but not the root itself, so the EditText must sit
      // inside the LinearLayout.
      EditText askingPriceInput = ViewBindings.findChildViewById(rootView, id);
      if (askingPriceInput == null) {
        break missingId;
      }

      return new PriceBlockBinding((LinearLayout) rootView, askingPriceInput);
    }
    // Reached only by break, with id still set to the asking price ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
