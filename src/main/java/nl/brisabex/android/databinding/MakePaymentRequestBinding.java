/*
 * Wraps an inflated make_payment_request layout and exposes its one required child, itself wrapped
 * as a MakePaymentRequestComponentBinding, so callers reach nested views through typed fields
 * instead of repeated lookups. Both inflate overloads end in bind, which looks up the child by id
 * and throws if it is absent. The one-argument overload inflates with no parent and does not
 * attach.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

@SuppressWarnings("ALL")
public final class MakePaymentRequestBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MakePaymentRequestComponentBinding makePaymentRequestComponents;

  private MakePaymentRequestBinding(@NonNull View rootView,
      @NonNull MakePaymentRequestComponentBinding makePaymentRequestComponents) {
    this.rootView = rootView;
    this.makePaymentRequestComponents = makePaymentRequestComponents;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MakePaymentRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MakePaymentRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller asks to attach, then adds the view
    // itself. Passing parent still lets the root's layout parameters be built for that parent. If
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.make_payment_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MakePaymentRequestBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.makePaymentRequestComponents;
      View makePaymentRequestComponents = ViewBindings.findChildViewById(rootView, id);
      if (makePaymentRequestComponents == null) {
        break missingId;
      }
      // The nested bind checks the child layout's own views and can throw with the id of a view
      // inside it rather than this one.
      MakePaymentRequestComponentBinding binding_makePaymentRequestComponents = MakePaymentRequestComponentBinding.bind(makePaymentRequestComponents);

      return new MakePaymentRequestBinding(rootView, binding_makePaymentRequestComponents
      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
