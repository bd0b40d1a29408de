/*
 * Binds the trade-in layout, whose root is a MaxWidthLinearLayout, and keeps references to twelve
 * child views. These cover input fields, result texts, containers and two buttons. Both inflate
 * overloads create the layout unattached, optionally add it to a parent, and then call bind. bind
 * checks each required id in turn and builds the binding only when all twelve are present. It
 * throws a NullPointerException naming the first absent one.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evtetec.android.core.ui.layout.MaxWidthLinearLayout;

import nl.brisabex.android.R;

/**
 * All fields are final and non-null, and they refer to views inside the single tree held by
 * rootView.
 */
public final class CarsTradeInBinding implements ViewBinding {
  @NonNull
  private final MaxWidthLinearLayout rootView;

  @NonNull
  public final MaterialButton calculateValueButton;

  @NonNull
  public final LinearLayout calculationInputContainer;

  @NonNull
  public final LinearLayout calculationResultContainer;

  @NonNull
  public final TextView carDescription;

  @NonNull
  public final TextView carPrice;

  @NonNull
  public final TextView carPriceText;

  /**
   * licensePlateInput and licensePlateText are both EditText fields, so each is typed for editing
   * regardless of its name.
   */
  @NonNull
  public final EditText licensePlateInput;

  @NonNull
  public final EditText licensePlateText;

  @NonNull
  public final EditText mileageInput;

  @NonNull
  public final TextView noCarInfoText;

  @NonNull
  public final MaterialButton sellCarButton;

  @NonNull
  public final TextView sellersOnMpText;

  private CarsTradeInBinding(@NonNull MaxWidthLinearLayout rootView,
      @NonNull MaterialButton calculateValueButton,
      @NonNull LinearLayout calculationInputContainer,
      @NonNull LinearLayout calculationResultContainer, @NonNull TextView carDescription,
      @NonNull TextView carPrice, @NonNull TextView carPriceText,
      @NonNull EditText licensePlateInput, @NonNull EditText licensePlateText,
      @NonNull EditText mileageInput, @NonNull TextView noCarInfoText,
      @NonNull MaterialButton sellCarButton, @NonNull TextView sellersOnMpText) {
    this.rootView = rootView;
    this.calculateValueButton = calculateValueButton;
    this.calculationInputContainer = calculationInputContainer;
    this.calculationResultContainer = calculationResultContainer;
    this.carDescription = carDescription;
    this.carPrice = carPrice;
    this.carPriceText = carPriceText;
    this.licensePlateInput = licensePlateInput;
    this.licensePlateText = licensePlateText;
    this.mileageInput = mileageInput;
    this.noCarInfoText = noCarInfoText;
    this.sellCarButton = sellCarButton;
    this.sellersOnMpText = sellersOnMpText;
  }

  @Override
  @NonNull
  public MaxWidthLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarsTradeInBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the view is built without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarsTradeInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so the returned view is the layout's own root even
    // when a parent is given.
    View root = inflater.inflate(R.layout.cars_trade_in, parent, false);
    // A true attachToParent requires a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root and not the parent, so getRoot returns the
    // MaxWidthLinearLayout in both overloads.
    return bind(root);
  }

  @NonNull
  public static CarsTradeInBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Lookups follow the field order, and id tracks the one being tried. If only sellCarButton
      // is missing, eleven lookups pass and its id reaches the message.
      id = R.id.calculateValueButton;
      MaterialButton calculateValueButton = ViewBindings.findChildViewById(rootView, id);
      if (calculateValueButton == null) {
        break missingId;
      }

      id = R.id.calculationInputContainer;
      LinearLayout calculationInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (calculationInputContainer == null) {
        break missingId;
      }

      id = R.id.calculationResultContainer;
      LinearLayout calculationResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (calculationResultContainer == null) {
        break missingId;
      }

      id = R.id.carDescription;
      TextView carDescription = ViewBindings.findChildViewById(rootView, id);
      if (carDescription == null) {
        break missingId;
      }

      id = R.id.carPrice;
      TextView carPrice = ViewBindings.findChildViewById(rootView, id);
      if (carPrice == null) {
        break missingId;
      }

      id = R.id.carPriceText;
      TextView carPriceText = ViewBindings.findChildViewById(rootView, id);
      if (carPriceText == null) {
        break missingId;
      }

      id = R.id.licensePlateInput;
      EditText licensePlateInput = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateInput == null) {
        break missingId;
      }

      id = R.id.licensePlateText;
      EditText licensePlateText = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateText == null) {
        break missingId;
      }

      id = R.id.mileageInput;
      EditText mileageInput = ViewBindings.findChildViewById(rootView, id);
      if (mileageInput == null) {
        break missingId;
      }

      id = R.id.noCarInfoText;
      TextView noCarInfoText = ViewBindings.findChildViewById(rootView, id);
      if (noCarInfoText == null) {
        break missingId;
      }

      id = R.id.sellCarButton;
      MaterialButton sellCarButton = ViewBindings.findChildViewById(rootView, id);
      if (sellCarButton == null) {
        break missingId;
      }

      id = R.id.sellersOnMpText;
      TextView sellersOnMpText = ViewBindings.findChildViewById(rootView, id);
      if (sellersOnMpText == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The cast fixes the root's declared type
      // for getRoot.
      return new CarsTradeInBinding((MaxWidthLinearLayout) rootView, calculateValueButton,
          calculationInputContainer, calculationResultContainer, carDescription, carPrice,
          carPriceText, licensePlateInput, licensePlateText, mileageInput, noCarInfoText,
          sellCarButton, sellersOnMpText);
    }
    // Maps the failing numeric id back to a resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
