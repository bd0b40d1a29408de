/*
 * View binding for the address screen layout. inflate turns the layout resource into a view tree,
 * and bind resolves every required child of that tree by id. bind then passes them to the private
 * constructor, which keeps them in public final fields for callers. The root is cast to
 * FrameLayout, and two children are included layouts whose own bindings are built from their
 * views. bind either returns a complete binding or throws, so a binding it returns has every field
 * set.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.textfield.TextInputLayout;

public final class MyAddressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout addressLocationView;

  @NonNull
  public final EditText companyNameView;

  @NonNull
  public final TextView confirmAction;

  @NonNull
  public final ConstraintLayout createAddressFormView;

  @NonNull
  public final EditText firstNameView;

  @NonNull
  public final EditText houseAdditionView;

  @NonNull
  public final EditText houseNoView;

  @NonNull
  public final TextInputLayout inputCompanyNameView;

  @NonNull
  public final TextInputLayout inputCountryView;

  @NonNull
  public final TextInputLayout inputFirstNameView;

  @NonNull
  public final TextInputLayout inputHouseAdditionView;

  @NonNull
  public final TextInputLayout inputHouseNoView;

  @NonNull
  public final TextInputLayout inputLastNameView;

  @NonNull
  public final TextInputLayout inputPlaceNameView;

  @NonNull
  public final TextInputLayout inputPostCodeView;

  @NonNull
  public final TextInputLayout inputStreetNameView;

  @NonNull
  public final EditText lastNameView;

  @NonNull
  public final FragmentContainerView myAddressMapView;

  /**
   * Bindings of included layouts are stored here rather than plain views; they are built by their
   * own bind methods from the children with the no_address and progressIndicator ids.
   */
  @NonNull
  public final NoAddressBinding noAddress;

  @NonNull
  public final EditText placeNameView;

  @NonNull
  public final EditText postCodeView;

  @NonNull
  public final ProgressIndicatorBinding progressIndicator;

  @NonNull
  public final EditText streetNameView;

  /**
   * Only bind calls this, after every lookup succeeded. Parameters line up one to one with the
   * fields, so adding a view means extending the parameter list, the assignments and the call in
   * bind together.
   */
  private MyAddressBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout addressLocationView, @NonNull EditText companyNameView,
      @NonNull TextView confirmAction, @NonNull ConstraintLayout createAddressFormView,
      @NonNull EditText firstNameView, @NonNull EditText houseAdditionView,
      @NonNull EditText houseNoView, @NonNull TextInputLayout inputCompanyNameView,
      @NonNull TextInputLayout inputCountryView, @NonNull TextInputLayout inputFirstNameView,
      @NonNull TextInputLayout inputHouseAdditionView, @NonNull TextInputLayout inputHouseNoView,
      @NonNull TextInputLayout inputLastNameView, @NonNull TextInputLayout inputPlaceNameView,
      @NonNull TextInputLayout inputPostCodeView, @NonNull TextInputLayout inputStreetNameView,
      @NonNull EditText lastNameView, @NonNull FragmentContainerView myAddressMapView,
      @NonNull NoAddressBinding noAddress, @NonNull EditText placeNameView,
      @NonNull EditText postCodeView, @NonNull ProgressIndicatorBinding progressIndicator,
      @NonNull EditText streetNameView) {
    this.rootView = rootView;
    this.addressLocationView = addressLocationView;
    this.companyNameView = companyNameView;
    this.confirmAction = confirmAction;
    this.createAddressFormView = createAddressFormView;
    this.firstNameView = firstNameView;
    this.houseAdditionView = houseAdditionView;
    this.houseNoView = houseNoView;
    this.inputCompanyNameView = inputCompanyNameView;
    this.inputCountryView = inputCountryView;
    this.inputFirstNameView = inputFirstNameView;
    this.inputHouseAdditionView = inputHouseAdditionView;
    this.inputHouseNoView = inputHouseNoView;
    this.inputLastNameView = inputLastNameView;
    this.inputPlaceNameView = inputPlaceNameView;
    this.inputPostCodeView = inputPostCodeView;
    this.inputStreetNameView = inputStreetNameView;
    this.lastNameView = lastNameView;
    this.myAddressMapView = myAddressMapView;
    this.noAddress = noAddress;
    this.placeNameView = placeNameView;
    this.postCodeView = postCodeView;
    this.progressIndicator = progressIndicator;
    this.streetNameView = streetNameView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Implements ViewBinding's getRoot with the narrower FrameLayout type, returning the same
    // object bind received.
    return rootView;
  }

  @NonNull
  public static MyAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attachToParent is true, the root is added by hand
    // afterwards, which needs a non-null parent or addView fails with a NullPointerException.
    View root = inflater.inflate(ResourceIds5.LayoutIds.my_address_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing child still throws even though the root was
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static MyAddressBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // The labeled block stands in for a chain of nested ifs. Reaching its end means every lookup
    // found a view and returns. A break skips straight to building the error from id, which still
    // holds the id that failed.
    missingId: {
      // Lookups run in the same order as the fields. The casts assume the layout gives each id the
      // matching widget class; otherwise a ClassCastException is thrown instead of the
      // missing-view error.
      id = ResourceIds5.ViewIds.addressLocationView;
      FrameLayout addressLocationView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (addressLocationView == null) {
        // Later lookups are skipped once one fails, so only one id is reported even when several
        // views are absent.
        break missingId;
      }

      id = ResourceIds5.ViewIds.companyNameView;
      EditText companyNameView = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (companyNameView == null) {
        break missingId;
      }

      // Example: if the layout lacks confirmAction, the first two lookups succeed and this one
      // returns null. The thrown message then names the confirmAction resource rather than any
      // later id.
      id = ResourceIds5.ViewIds.confirmAction;
      TextView confirmAction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmAction == null) {
        break missingId;
      }

      id = ResourceIds5.ViewIds.createAddressFormView;
      ConstraintLayout createAddressFormView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (createAddressFormView == null) {
        break missingId;
      }

      id = ResourceIds5.ViewIds.firstNameView;
      EditText firstNameView = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (firstNameView == null) {
        break missingId;
      }

      id = ResourceIds5.ViewIds.houseAdditionView;
      EditText houseAdditionView = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (houseAdditionView == null) {
        break missingId;
      }

      id = ResourceIds5.ViewIds.houseNoView;
      EditText houseNoView = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (houseNoView == null) {
        break missingId;
      }

      id = ResourceIds5.ViewIds.inputCompanyNameView;
      TextInputLayout inputCompanyNameView = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputCompanyNameView == null) {
        break missingId;
      }

      id = ResourceIds5.ViewIds.inputCountryView;
      TextInputLayout inputCountryView = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputCountryView == null) {
        break missingId;
      }

      id = ResourceIds5.ViewIds.inputFirstNameView;
      TextInputLayout inputFirstNameView = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputFirstNameView == null) {
        break missingId;
      }

      id = ResourceIds5.ViewIds.inputHouseAdditionView;
      TextInputLayout inputHouseAdditionView = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputHouseAdditionView == null) {
        break missingId;
      }

      id = ResourceIds5.ViewIds.inputHouseNoView;
      TextInputLayout inputHouseNoView = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputHouseNoView == null) {
        break missingId;
      }

      id = ResourceIds5.ViewIds.inputLastNameView;
      TextInputLayout inputLastNameView = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLastNameView == null) {
        break missingId;
      }

      id = ResourceIds5.ViewIds.inputPlaceNameView;
      TextInputLayout inputPlaceNameView = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputPlaceNameView == null) {
        break missingId;
      }

      id = ResourceIds5.ViewIds.inputPostCodeView;
      TextInputLayout inputPostCodeView = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputPostCodeView == null) {
        break missingId;
      }

      id = ResourceIds5.ViewIds.inputStreetNameView;
      TextInputLayout inputStreetNameView = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputStreetNameView == null) {
        break missingId;
      }

      id = ResourceIds5.ViewIds.lastNameView;
      EditText lastNameView = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (lastNameView == null) {
        break missingId;
      }

      id = ResourceIds5.ViewIds.myAddressMapView;
      FragmentContainerView myAddressMapView = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (myAddressMapView == null) {
        break missingId;
      }

      // Looked up as a plain View and handed to NoAddressBinding.bind, whose result is what the
      // binding stores.
      id = ResourceIds5.ViewIds.no_address;
      View noAddress = ViewBindings.findChildViewById(rootView, id);
      if (noAddress == null) {
        break missingId;
      }
      NoAddressBinding binding_noAddress = NoAddressBinding.bind(noAddress);

      id = ResourceIds5.ViewIds.placeNameView;
      EditText placeNameView = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (placeNameView == null) {
        break missingId;
      }

      id = ResourceIds5.ViewIds.postCodeView;
      EditText postCodeView = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (postCodeView == null) {
        break missingId;
      }

      id = ResourceIds5.ViewIds.progressIndicator;
      // Same pattern as no_address: presence is checked here, and ProgressIndicatorBinding.bind
      // wraps the view.
      View progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }
      ProgressIndicatorBinding binding_progressIndicator = ProgressIndicatorBinding.bind(progressIndicator);

      id = ResourceIds5.ViewIds.streetNameView;
      EditText streetNameView = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (streetNameView == null) {
        // Last required child; only after it is found is the constructor reached.
        break missingId;
      }

      // The root is cast to FrameLayout here, so bind expects the layout's top view to be one. Any
      // other root type fails with ClassCastException, but only after all children were found.
      return new MyAddressBinding((FrameLayout) rootView, addressLocationView, companyNameView,
          confirmAction, createAddressFormView, firstNameView, houseAdditionView, houseNoView,
          inputCompanyNameView, inputCountryView, inputFirstNameView, inputHouseAdditionView,
          inputHouseNoView, inputLastNameView, inputPlaceNameView, inputPostCodeView,
          inputStreetNameView, lastNameView, myAddressMapView, binding_noAddress, placeNameView,
          postCodeView, binding_progressIndicator, streetNameView);
    }
    // Only reached by a break. getResourceName turns the numeric id into its resource name so the
    // message names the missing view, and a NullPointerException signals the failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
