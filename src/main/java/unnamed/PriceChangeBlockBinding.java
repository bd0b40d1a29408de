/*
 * Binds the price_change_block layout. inflate builds the view tree and bind finds each of its
 * eight required child views by id, then wraps them with the LinearLayout root. Any view missing
 * from the tree stops the whole bind, so a returned binding never has a null field. Inflation is
 * always detached; inflate adds the root to the parent itself only when asked.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

public final class PriceChangeBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat allowBidsToggleButton;

  @NonNull
  public final TextView askingPriceHeader;

  @NonNull
  public final LinearLayout minBidBlock;

  @NonNull
  public final EditText minBidInput;

  @NonNull
  public final LinearLayout minBidInputBlock;

  @NonNull
  public final TextView minBidLabel;

  @NonNull
  public final Spinner priceTypeSelector;

  @NonNull
  public final LinearLayout syiAskingPriceBlock;

  /**
   * Private, so bind is the only creator, and it passes in only views it has checked are non-null.
   */
  private PriceChangeBlockBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat allowBidsToggleButton, @NonNull TextView askingPriceHeader,
      @NonNull LinearLayout minBidBlock, @NonNull EditText minBidInput,
      @NonNull LinearLayout minBidInputBlock, @NonNull TextView minBidLabel,
      @NonNull Spinner priceTypeSelector, @NonNull LinearLayout syiAskingPriceBlock) {
    this.rootView = rootView;
    this.allowBidsToggleButton = allowBidsToggleButton;
    this.askingPriceHeader = askingPriceHeader;
    this.minBidBlock = minBidBlock;
    this.minBidInput = minBidInput;
    this.minBidInputBlock = minBidInputBlock;
    this.minBidLabel = minBidLabel;
    this.priceTypeSelector = priceTypeSelector;
    this.syiAskingPriceBlock = syiAskingPriceBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceChangeBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceChangeBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the inflated view itself rather
    // than the parent, which bind needs as its root. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.price_change_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceChangeBlockBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the null check, so a break leaves id holding the first
    // missing view's id. The views are checked in the same order as the fields.
    missingId: {
      id = R.id.allowBidsToggleButton;
      SwitchCompat allowBidsToggleButton = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (allowBidsToggleButton == null) {
        break missingId;
      }

      id = R.id.askingPriceHeader;
      TextView askingPriceHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (askingPriceHeader == null) {
        break missingId;
      }

      id = R.id.minBidBlock;
      LinearLayout minBidBlock = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (minBidBlock == null) {
        break missingId;
      }

      id = R.id.minBidInput;
      EditText minBidInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (minBidInput == null) {
        break missingId;
      }

      id = R.id.minBidInputBlock;
      LinearLayout minBidInputBlock = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (minBidInputBlock == null) {
        break missingId;
      }

      id = R.id.minBidLabel;
      TextView minBidLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (minBidLabel == null) {
        break missingId;
      }

      id = R.id.priceTypeSelector;
      Spinner priceTypeSelector = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (priceTypeSelector == null) {
        break missingId;
      }

      id = R.id.syiAskingPriceBlock;
      LinearLayout syiAskingPriceBlock = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (syiAskingPriceBlock == null) {
        break missingId;
      }

      // This cast assumes the layout's root is a LinearLayout; any other root view would throw
      // ClassCastException.
      return new PriceChangeBlockBinding((LinearLayout) rootView, allowBidsToggleButton,
          askingPriceHeader, minBidBlock, minBidInput, minBidInputBlock, minBidLabel,
          priceTypeSelector, syiAskingPriceBlock);
    }
    // Turns the numeric id into its resource name for the message. For example, if only
    // minBidLabel is absent, id still holds R.id.minBidLabel and the exception names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
