/*
 * View binding for the my_address_activity layout. inflate builds the view tree and passes it to
 * bind. bind looks up each required child by ID, and for the no_address and progressIndicator
 * children it creates their own binding classes. A lookup that fails throws NullPointerException
 * naming the missing resource, so a binding object exists only when every field was found. All
 * fields are final and set once in the private constructor, which only bind calls.
 */
package nl.brisabex.android.address.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import nl.brisabex.android.address.R;

public final class MyAddressActivityBinding implements ViewBinding {
    /**
     * Root of the inflated layout. bind casts the given view to FrameLayout, so a layout with a
     * different root type fails with ClassCastException instead of the missing-view error.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Each public field holds a view found under the root by its ID in bind, so changing a field's
     * view changes the screen directly.
     */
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
     * Holds a nested binding, not a view. bind wraps the found child with NoAddressBinding.bind,
     * and that binding's own fields give access to the views inside it.
     */
    @NonNull
    public final NoAddressBinding noAddress;

    @NonNull
    public final EditText placeNameView;

    @NonNull
    public final EditText postCodeView;

    /**
     * Nested binding for the progress indicator child, created the same way as noAddress.
     */
    @NonNull
    public final ProgressIndicatorBinding progressIndicator;

    @NonNull
    public final EditText streetNameView;

    /**
     * Private, so instances come only from bind, which has already found every argument. The
     * constructor only stores the references.
     */
    private MyAddressActivityBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout addressLocationView, @NonNull EditText companyNameView,
            @NonNull TextView confirmAction, @NonNull ConstraintLayout createAddressFormView,
            @NonNull EditText firstNameView, @NonNull EditText houseAdditionView,
            @NonNull EditText houseNoView, @NonNull TextInputLayout inputCompanyNameView,
            @NonNull TextInputLayout inputCountryView, @NonNull TextInputLayout inputFirstNameView,
            @NonNull TextInputLayout inputHouseAdditionView,
            @NonNull TextInputLayout inputHouseNoView,
            @NonNull TextInputLayout inputLastNameView,
            @NonNull TextInputLayout inputPlaceNameView,
            @NonNull TextInputLayout inputPostCodeView,
            @NonNull TextInputLayout inputStreetNameView, @NonNull EditText lastNameView,
            @NonNull FragmentContainerView myAddressMapView, @NonNull NoAddressBinding noAddress,
            @NonNull EditText placeNameView, @NonNull EditText postCodeView,
            @NonNull ProgressIndicatorBinding progressIndicator, @NonNull EditText streetNameView) {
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
        // Returns the view that was passed to bind; this is the view to give to setContentView or
        // to add to a parent.
        return rootView;
    }

    @NonNull
    public static MyAddressActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout parameters are not resolved against any
        // container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyAddressActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attach set to false and added separately below. A given parent
        // still supplies layout parameters even when it is not attached.
        View root = inflater.inflate(R.layout.my_address_activity, parent, false);
        if (attachToParent) {
            // Precondition: when attachToParent is true, parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyAddressActivityBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up. After a break out of the block, it names the
        // view that was missing.
        int id;
        // Labelled block. Each failed lookup breaks out to the error path after the block, and
        // only a full set of views reaches the return inside it.
        missingId: {
            id = R.id.addressLocationView;
            // findChildViewById searches below the root for this ID; a null result means the
            // inflated tree has no such view.
            FrameLayout addressLocationView = ViewBindings.findChildViewById(rootView, id);
            if (addressLocationView == null) {
                break missingId;
            }

            id = R.id.companyNameView;
            EditText companyNameView = ViewBindings.findChildViewById(rootView, id);
            if (companyNameView == null) {
                break missingId;
            }

            id = R.id.confirmAction;
            TextView confirmAction = ViewBindings.findChildViewById(rootView, id);
            if (confirmAction == null) {
                break missingId;
            }

            id = R.id.createAddressFormView;
            ConstraintLayout createAddressFormView = ViewBindings.findChildViewById(rootView, id);
            if (createAddressFormView == null) {
                break missingId;
            }

            id = R.id.firstNameView;
            EditText firstNameView = ViewBindings.findChildViewById(rootView, id);
            if (firstNameView == null) {
                break missingId;
            }

            id = R.id.houseAdditionView;
            EditText houseAdditionView = ViewBindings.findChildViewById(rootView, id);
            if (houseAdditionView == null) {
                break missingId;
            }

            id = R.id.houseNoView;
            EditText houseNoView = ViewBindings.findChildViewById(rootView, id);
            if (houseNoView == null) {
                break missingId;
            }

            // The input layouts and the edit texts are found by separate IDs; nothing in this
            // method links a layout to its field.
            id = R.id.inputCompanyNameView;
            TextInputLayout inputCompanyNameView = ViewBindings.findChildViewById(rootView, id);
            if (inputCompanyNameView == null) {
                break missingId;
            }

            id = R.id.inputCountryView;
            TextInputLayout inputCountryView = ViewBindings.findChildViewById(rootView, id);
            if (inputCountryView == null) {
                break missingId;
            }

            id = R.id.inputFirstNameView;
            TextInputLayout inputFirstNameView = ViewBindings.findChildViewById(rootView, id);
            if (inputFirstNameView == null) {
                break missingId;
            }

            id = R.id.inputHouseAdditionView;
            TextInputLayout inputHouseAdditionView = ViewBindings.findChildViewById(rootView, id);
            if (inputHouseAdditionView == null) {
                break missingId;
            }

            id = R.id.inputHouseNoView;
            TextInputLayout inputHouseNoView = ViewBindings.findChildViewById(rootView, id);
            if (inputHouseNoView == null) {
                break missingId;
            }

            id = R.id.inputLastNameView;
            TextInputLayout inputLastNameView = ViewBindings.findChildViewById(rootView, id);
            if (inputLastNameView == null) {
                break missingId;
            }

            id = R.id.inputPlaceNameView;
            TextInputLayout inputPlaceNameView = ViewBindings.findChildViewById(rootView, id);
            if (inputPlaceNameView == null) {
                break missingId;
            }

            id = R.id.inputPostCodeView;
            TextInputLayout inputPostCodeView = ViewBindings.findChildViewById(rootView, id);
            if (inputPostCodeView == null) {
                break missingId;
            }

            id = R.id.inputStreetNameView;
            TextInputLayout inputStreetNameView = ViewBindings.findChildViewById(rootView, id);
            if (inputStreetNameView == null) {
                break missingId;
            }

            id = R.id.lastNameView;
            EditText lastNameView = ViewBindings.findChildViewById(rootView, id);
            if (lastNameView == null) {
                break missingId;
            }

            id = R.id.myAddressMapView;
            FragmentContainerView myAddressMapView = ViewBindings.findChildViewById(rootView, id);
            if (myAddressMapView == null) {
                break missingId;
            }

            id = R.id.no_address;
            // Typed as a plain View because only its binding class is kept. Any checks on its
            // children happen inside NoAddressBinding.bind.
            View noAddress = ViewBindings.findChildViewById(rootView, id);
            if (noAddress == null) {
                break missingId;
            }
            // Created before the later lookups run, so if a later view is missing, this nested
            // binding is built and then discarded.
            NoAddressBinding binding_noAddress = NoAddressBinding.bind(noAddress);

            id = R.id.placeNameView;
            EditText placeNameView = ViewBindings.findChildViewById(rootView, id);
            if (placeNameView == null) {
                break missingId;
            }

            id = R.id.postCodeView;
            EditText postCodeView = ViewBindings.findChildViewById(rootView, id);
            if (postCodeView == null) {
                break missingId;
            }

            id = R.id.progressIndicator;
            // The same pattern as no_address: the child is found as a plain View and then wrapped
            // in its own binding.
            View progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }
            ProgressIndicatorBinding binding_progressIndicator = ProgressIndicatorBinding.bind(progressIndicator);

            // The last lookup. Views are checked in a fixed order, and that order decides which ID
            // is reported. For example, if houseNoView and streetNameView are both absent, the
            // message names houseNoView because it is checked first.
            id = R.id.streetNameView;
            EditText streetNameView = ViewBindings.findChildViewById(rootView, id);
            if (streetNameView == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast holds only when the layout's root
            // element is a FrameLayout.
            return new MyAddressActivityBinding((FrameLayout) rootView, addressLocationView,
                    companyNameView, confirmAction, createAddressFormView, firstNameView,
                    houseAdditionView, houseNoView, inputCompanyNameView, inputCountryView,
                    inputFirstNameView, inputHouseAdditionView, inputHouseNoView, inputLastNameView,
                    inputPlaceNameView, inputPostCodeView, inputStreetNameView, lastNameView,
                    myAddressMapView, binding_noAddress, placeNameView, postCodeView,
                    binding_progressIndicator, streetNameView);
        }
        // Converts the numeric ID into its full resource name in the package:type/entry form, so
        // the message shows which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view always ends the bind with this exception; no partly filled binding is
        // ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
