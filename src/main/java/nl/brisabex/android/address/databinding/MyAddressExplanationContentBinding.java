/*
 * Binds an already inflated view tree to typed fields. bind looks up the close button by its id
 * under the given root and throws at once if it is absent, so a binding never holds a null button.
 * There is no inflate method here: the caller inflates the layout and passes its root, which must
 * be a LinearLayout.
 */
package nl.brisabex.android.address.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.address.R;

/**
 * Holds typed references to the views of R.layout.my_address_explanation_content, the text of the
 * address explanation and the button that closes it.
 */
public final class MyAddressExplanationContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hideExplanationButton;

  private MyAddressExplanationContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView hideExplanationButton) {
    this.rootView = rootView;
    this.hideExplanationButton = hideExplanationButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAddressExplanationContentBinding bind(@NonNull View rootView) {
    int id = R.id.hideExplanationButton;
    TextView hideExplanationButton = ViewBindings.findChildViewById(rootView, id);
    if (hideExplanationButton == null) {
      // The id is turned into its resource name so that the message names the view instead of
      // showing a raw int.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException when the root passed in is not a LinearLayout.
    return new MyAddressExplanationContentBinding((LinearLayout) rootView, hideExplanationButton);
  }
}
