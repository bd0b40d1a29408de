/*
 * Binds the payments fragment layout, a FrameLayout root with a single required PaymentsWidget
 * child, dayList. Both inflate methods route into bind, so every instance has been checked to
 * contain that child.
 */
package nl.brisabex.android.features.sellerpayments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.features.sellerPayments.overview.view.payments.PaymentsWidget;
import nl.brisabex.android.features.sellerpayments.R;

public final class FragmentPaymentsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PaymentsWidget dayList;

  private FragmentPaymentsBinding(@NonNull FrameLayout rootView, @NonNull PaymentsWidget dayList) {
    this.rootView = rootView;
    this.dayList = dayList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only contributes layout params; addView then attaches
    // when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_payments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With one lookup, the labeled block either returns the binding or breaks with id still
    // R.id.dayList, which is then reported by resource name in the NullPointerException.
    missingId: {
      id = R.id.dayList;
      PaymentsWidget dayList = ViewBindings.findChildViewById(rootView, id);
      if (dayList == null) {
        break missingId;
      }

      // The root itself is cast to FrameLayout; a layout with another root type fails here with
      // ClassCastException.
      return new FragmentPaymentsBinding((FrameLayout) rootView, dayList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
