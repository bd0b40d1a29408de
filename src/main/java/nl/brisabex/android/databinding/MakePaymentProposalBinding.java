/*
 * Binds the make_payment_proposal layout, whose single required child is an included block bound
 * by MakePaymentProposalComponentsBinding. bind finds that child, delegates its binding, and keeps
 * the outer root as a plain View.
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

public final class MakePaymentProposalBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MakePaymentProposalComponentsBinding makePaymentProposalComponents;

  private MakePaymentProposalBinding(@NonNull View rootView,
      @NonNull MakePaymentProposalComponentsBinding makePaymentProposalComponents) {
    this.rootView = rootView;
    this.makePaymentProposalComponents = makePaymentProposalComponents;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MakePaymentProposalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MakePaymentProposalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, attaching is done by addView after inflation, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.make_payment_proposal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MakePaymentProposalBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.makePaymentProposalComponents;
      View makePaymentProposalComponents = ViewBindings.findChildViewById(rootView, id);
      if (makePaymentProposalComponents == null) {
        break missingId;
      }
      // Failures inside the included block are left to the nested bind and happen before this
      // binding is built. This method itself reports only a missing include.
      MakePaymentProposalComponentsBinding binding_makePaymentProposalComponents = MakePaymentProposalComponentsBinding.bind(makePaymentProposalComponents);

      // The root is stored without a cast, so any View type works as the outer root.
      return new MakePaymentProposalBinding(rootView, binding_makePaymentProposalComponents);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
