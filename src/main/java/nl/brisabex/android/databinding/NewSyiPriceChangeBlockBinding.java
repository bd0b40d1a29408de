/*
 * Holds typed references to the views of the new_syi_price_change_block layout, so callers can
 * reach them without their own lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated root straight to bind.
 * bind looks up twelve child views by id in a fixed order and builds the holder only when all
 * twelve are found; otherwise it throws, naming the first absent one. The fields are final and set
 * once in the private constructor, so a holder stays tied to the view tree it was built from.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;
import nl.brisabex.android.utils.widgets.DialogSpinner;

public final class NewSyiPriceChangeBlockBinding implements ViewBinding {
  /**
   * Root of the inflated layout, handed out through getRoot; bind fills it by casting the view it
   * was given to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat allowBidsToggleButton;

  @NonNull
  public final TextView askingPriceErrorText;

  @NonNull
  public final EditText askingPriceInput;

  @NonNull
  public final TextView biedenVanafCurrencySymbol;

  @NonNull
  public final TextView biedenVanafHint;

  @NonNull
  public final LinearLayout minBidBlock;

  @NonNull
  public final TextView minBidErrorText;

  @NonNull
  public final EditText minBidInput;

  @NonNull
  public final RelativeLayout minBidInputBlock;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final DialogSpinner priceTypeSelector;

  @NonNull
  public final LinearLayout syiAskingPriceBlock;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so each field is set
   * to a found view.
   */
  private NewSyiPriceChangeBlockBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat allowBidsToggleButton, @NonNull TextView askingPriceErrorText,
      @NonNull EditText askingPriceInput, @NonNull TextView biedenVanafCurrencySymbol,
      @NonNull TextView biedenVanafHint, @NonNull LinearLayout minBidBlock,
      @NonNull TextView minBidErrorText, @NonNull EditText minBidInput,
      @NonNull RelativeLayout minBidInputBlock, @NonNull LinearLayout priceContainer,
      @NonNull DialogSpinner priceTypeSelector, @NonNull LinearLayout syiAskingPriceBlock) {
    this.rootView = rootView;
    this.allowBidsToggleButton = allowBidsToggleButton;
    this.askingPriceErrorText = askingPriceErrorText;
    this.askingPriceInput = askingPriceInput;
    this.biedenVanafCurrencySymbol = biedenVanafCurrencySymbol;
    this.biedenVanafHint = biedenVanafHint;
    this.minBidBlock = minBidBlock;
    this.minBidErrorText = minBidErrorText;
    this.minBidInput = minBidInput;
    this.minBidInputBlock = minBidInputBlock;
    this.priceContainer = priceContainer;
    this.priceTypeSelector = priceTypeSelector;
    this.syiAskingPriceBlock = syiAskingPriceBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSyiPriceChangeBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSyiPriceChangeBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for that parent while
    // still returning the layout's own root; with attach true it would return the parent instead,
    // and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.new_syi_price_change_block, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSyiPriceChangeBlockBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each failed lookup breaks out of this labelled block and leaves id set to the view that was
    // not found. If minBidInput and priceTypeSelector were both absent, only minBidInput is
    // reported, because it is checked first.
    missingId: {
      id = R.id.allowBidsToggleButton;
      // findChildViewById searches the root's descendants and returns null when no view has that
      // id; that null is the only signal this method acts on.
      SwitchCompat allowBidsToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (allowBidsToggleButton == null) {
        break missingId;
      }

      id = R.id.askingPriceErrorText;
      TextView askingPriceErrorText = ViewBindings.findChildViewById(rootView, id);
      if (askingPriceErrorText == null) {
        break missingId;
      }

      id = R.id.askingPriceInput;
      EditText askingPriceInput = ViewBindings.findChildViewById(rootView, id);
      if (askingPriceInput == null) {
        break missingId;
      }

      id = R.id.biedenVanafCurrencySymbol;
      TextView biedenVanafCurrencySymbol = ViewBindings.findChildViewById(rootView, id);
      if (biedenVanafCurrencySymbol == null) {
        break missingId;
      }

      id = R.id.biedenVanafHint;
      TextView biedenVanafHint = ViewBindings.findChildViewById(rootView, id);
      if (biedenVanafHint == null) {
        break missingId;
      }

      id = R.id.minBidBlock;
      LinearLayout minBidBlock = ViewBindings.findChildViewById(rootView, id);
      if (minBidBlock == null) {
        break missingId;
      }

      id = R.id.minBidErrorText;
      TextView minBidErrorText = ViewBindings.findChildViewById(rootView, id);
      if (minBidErrorText == null) {
        break missingId;
      }

      id = R.id.minBidInput;
      EditText minBidInput = ViewBindings.findChildViewById(rootView, id);
      if (minBidInput == null) {
        break missingId;
      }

      id = R.id.minBidInputBlock;
      RelativeLayout minBidInputBlock = ViewBindings.findChildViewById(rootView, id);
      if (minBidInputBlock == null) {
        break missingId;
      }

      id = R.id.priceContainer;
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.priceTypeSelector;
      DialogSpinner priceTypeSelector = ViewBindings.findChildViewById(rootView, id);
      if (priceTypeSelector == null) {
        break missingId;
      }

      id = R.id.syiAskingPriceBlock;
      LinearLayout syiAskingPriceBlock = ViewBindings.findChildViewById(rootView, id);
      if (syiAskingPriceBlock == null) {
        break missingId;
      }

      // The cast runs only after all twelve lookups succeed, so a root of the wrong type fails
      // here with a ClassCastException rather than the missing-view exception.
      return new NewSyiPriceChangeBlockBinding((LinearLayout) rootView, allowBidsToggleButton,
          askingPriceErrorText, askingPriceInput, biedenVanafCurrencySymbol, biedenVanafHint,
          minBidBlock, minBidErrorText, minBidInput, minBidInputBlock, priceContainer,
          priceTypeSelector, syiAskingPriceBlock);
    }
    // The name comes back as package:type/entry, for example
    // "nl.brisabex.android:id/minBidInput", so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps every public field non-null: no caller ever receives a holder with a
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
