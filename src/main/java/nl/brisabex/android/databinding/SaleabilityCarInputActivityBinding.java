/*
 * Binds the saleability_car_input_activity layout to typed view references. A static inflate
 * builds the view tree from the layout resource, then bind looks up the six required children by
 * id and wraps them, with the BorderLinearLayout root, in a new instance. Callers can use either
 * inflate overload, or call bind on a tree they inflated themselves. Every public field is set
 * once in the private constructor and never changes afterwards.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evtetec.android.core.ui.layout.BorderLinearLayout;

import nl.brisabex.android.R;

public final class SaleabilityCarInputActivityBinding implements ViewBinding {

  @NonNull
  private final BorderLinearLayout rootView;

  @NonNull
  public final MaterialButton calculateValueButton;

  @NonNull
  public final EditText editTextLicensePlate;

  @NonNull
  public final EditText editTextMileage;

  @NonNull
  public final TextView licensePlateHeader;

  @NonNull
  public final TextView mileageHeader;

  @NonNull
  public final TextView notCarLink;

  private SaleabilityCarInputActivityBinding(@NonNull BorderLinearLayout rootView,
      @NonNull MaterialButton calculateValueButton, @NonNull EditText editTextLicensePlate,
      @NonNull EditText editTextMileage, @NonNull TextView licensePlateHeader,
      @NonNull TextView mileageHeader, @NonNull TextView notCarLink) {
    this.rootView = rootView;
    this.calculateValueButton = calculateValueButton;
    this.editTextLicensePlate = editTextLicensePlate;
    this.editTextMileage = editTextMileage;
    this.licensePlateHeader = licensePlateHeader;
    this.mileageHeader = mileageHeader;
    this.notCarLink = notCarLink;
  }

  @Override
  @NonNull
  public BorderLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleabilityCarInputActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleabilityCarInputActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent, when given, only supplies layout params and the
    // returned view is this layout's own root; attaching happens separately below.
    View root = inflater.inflate(R.layout.saleability_car_input_activity, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaleabilityCarInputActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    // Each lookup stores its id before searching, so a break leaves the id of the first missing
    // view. For example, if editTextMileage is absent, the error names that id, and the two
    // headers and notCarLink are never searched.
    missingId: {
      id = R.id.calculateValueButton;
      MaterialButton calculateValueButton = ViewBindings.findChildViewById(rootView, id);
      if (calculateValueButton == null) {
        break missingId;
      }

      id = R.id.editTextLicensePlate;
      EditText editTextLicensePlate = ViewBindings.findChildViewById(rootView, id);
      if (editTextLicensePlate == null) {
        break missingId;
      }

      id = R.id.editTextMileage;
      EditText editTextMileage = ViewBindings.findChildViewById(rootView, id);
      if (editTextMileage == null) {
        break missingId;
      }

      id = R.id.licensePlateHeader;
      TextView licensePlateHeader = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateHeader == null) {
        break missingId;
      }

      id = R.id.mileageHeader;
      TextView mileageHeader = ViewBindings.findChildViewById(rootView, id);
      if (mileageHeader == null) {
        break missingId;
      }

      id = R.id.notCarLink;
      TextView notCarLink = ViewBindings.findChildViewById(rootView, id);
      if (notCarLink == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view.
      return new SaleabilityCarInputActivityBinding((BorderLinearLayout) rootView,
          calculateValueButton, editTextLicensePlate, editTextMileage, licensePlateHeader,
          mileageHeader, notCarLink);
    }
    // Turns the numeric id into its resource name so the error says which view is missing rather
    // than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
