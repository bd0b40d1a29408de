/*
 * Binds banks_list by finding the bank RecyclerView and two included layouts in the LinearLayout
 * root, wrapping each include in its own binding. The lookups run in a fixed order; the first
 * missing id breaks out of the labelled block and is named in a NullPointerException.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

/**
 * Holds banks_list: the pay-by-bank header, the progress bar and the list of banks.
 */
public final class BanksListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * banksList is exposed as the RecyclerView itself, so callers can set its adapter and layout
   * manager directly.
   */
  @NonNull
  public final RecyclerView banksList;

  @NonNull
  public final PaymentByObpBinding paymentByObp;

  /**
   * This field is a ButteryProgressBarBinding, not the bar itself; the bar is reached through its
   * progressBar field or getRoot.
   */
  @NonNull
  public final ButteryProgressBarBinding progressBar;

  private BanksListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView banksList,
      @NonNull PaymentByObpBinding paymentByObp, @NonNull ButteryProgressBarBinding progressBar) {
    this.rootView = rootView;
    this.banksList = banksList;
    this.paymentByObp = paymentByObp;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BanksListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BanksListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params; the view is added to it afterwards when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.banks_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BanksListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banksList;
      RecyclerView banksList = ViewBindings.findChildViewById(rootView, id);
      if (banksList == null) {
        break missingId;
      }

      id = R.id.paymentByObp;
      View paymentByObp = ViewBindings.findChildViewById(rootView, id);
      if (paymentByObp == null) {
        break missingId;
      }
      // Each include is bound as soon as it is found, before the later ids are looked up.
      PaymentByObpBinding binding_paymentByObp = PaymentByObpBinding.bind(paymentByObp);

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      ButteryProgressBarBinding binding_progressBar = ButteryProgressBarBinding.bind(progressBar);

      // All three children were found at this point; the root must be a LinearLayout or the cast
      // throws.
      return new BanksListBinding((LinearLayout) rootView, banksList, binding_paymentByObp,
          binding_progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
