/*
 * Connects a CarTradeInFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it and stores it in the fragment's fields. It adds a text watcher that
 * forwards every finished edit of the plate input to onTextChanged, and debounced click listeners
 * that call sellCar and calculateValue. It keeps the views that got listeners, so unbind can
 * detach them after clearing the fragment's fields. A second unbind throws.
 */
package nl.brisabex.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.brisabex.android.R;

/**
 * Generated for ButterKnife
 */
public class CarTradeInFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that is how a repeated unbind is detected.
   */
  private CarTradeInFragment target;

  /**
   * The plate input, kept so unbind can remove the watcher from it.
   */
  private View view2131362637;

  /**
   * Only afterTextChanged forwards to the fragment; the other two callbacks do nothing.
   */
  private TextWatcher view2131362637TextWatcher;

  /**
   * The sell button, kept so unbind can clear its click listener.
   */
  private View view2131363243;

  /**
   * The calculate button, kept so unbind can clear its click listener.
   */
  private View view2131362038;

  @UiThread
  public CarTradeInFragment_ViewBinding(final CarTradeInFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error thrown when the id is missing
    // from source.
    view = Utils.findRequiredView(source, R.id.licensePlateInput, "field 'licensePlateInput' and method 'onTextChanged'");
    // castView checks that the view really is an EditText before it is assigned.
    target.licensePlateInput = Utils.castView(view, R.id.licensePlateInput, "field 'licensePlateInput'", EditText.class);
    view2131362637 = view;
    view2131362637TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Hands over the Editable after each change, so setText inside onTextChanged brings the
        // call back here.
        target.onTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131362637TextWatcher);
    target.licensePlateText = Utils.findRequiredViewAsType(source, R.id.licensePlateText, "field 'licensePlateText'", TextView.class);
    target.mileageInput = Utils.findRequiredViewAsType(source, R.id.mileageInput, "field 'mileageInput'", TextView.class);
    target.carDescription = Utils.findRequiredViewAsType(source, R.id.carDescription, "field 'carDescription'", TextView.class);
    target.carPrice = Utils.findRequiredViewAsType(source, R.id.carPrice, "field 'carPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sellCarButton, "field 'sellCarButton' and method 'sellCar'");
    target.sellCarButton = Utils.castView(view, R.id.sellCarButton, "field 'sellCarButton'", TextView.class);
    view2131363243 = view;
    // DebouncingOnClickListener stops a rapid repeat click from calling sellCar twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sellCar(p0);
      }
    });
    // The layout id R2brChance is bound to the calculateValueButton field.
    view = Utils.findRequiredView(source, R.id.R2brChance, "field 'calculateValueButton' and method 'calculateValue'");
    target.calculateValueButton = Utils.castView(view, R.id.R2brChance, "field 'calculateValueButton'", TextView.class);
    view2131362038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calculateValue(p0);
      }
    });
    // The containers are bound as plain View, without a cast.
    target.calculationInputContainer = Utils.findRequiredView(source, R.id.calculationInputContainer, "field 'calculationInputContainer'");
    target.calculationResultContainer = Utils.findRequiredView(source, R.id.calculationResultContainer, "field 'calculationResultContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CarTradeInFragment target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after its view is destroyed.
    target.licensePlateInput = null;
    target.licensePlateText = null;
    target.mileageInput = null;
    target.carDescription = null;
    target.carPrice = null;
    target.sellCarButton = null;
    target.calculateValueButton = null;
    target.calculationInputContainer = null;
    target.calculationResultContainer = null;

    ((TextView) view2131362637).removeTextChangedListener(view2131362637TextWatcher);
    view2131362637TextWatcher = null;
    view2131362637 = null;
    view2131363243.setOnClickListener(null);
    view2131363243 = null;
    view2131362038.setOnClickListener(null);
    view2131362038 = null;
  }
}
