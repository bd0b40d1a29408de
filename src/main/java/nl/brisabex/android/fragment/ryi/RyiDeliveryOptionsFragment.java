/*
 * Screen for editing whether pickup and shipping are allowed and the shipping details. Display and
 * editing are delegated to an EditDeliveryOptionsController. Initial values come from the fragment
 * arguments, or from saved state after recreation, under the same three keys. Done pops the back
 * stack and hands the controller's current values to the target fragment's onActivityResult with
 * RESULT_OK, so the caller must set a target fragment and request code. As PostNLCatalogFragment's
 * product selector, it stores a chosen PostNL product as the shipping method and records
 * analytics.
 */
package nl.brisabex.android.fragment.ryi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.ShippingDetails;
import nl.brisabex.android.fragment.EditDeliveryOptionsController;
import nl.brisabex.android.fragment.MpFragment;
import nl.brisabex.android.fragment.PostNLCatalogFragment;
import nl.brisabex.android.fragment.helper.PostNLAnalytics;
import nl.brisabex.android.mpapi.postnl.PostNLProduct;

public class RyiDeliveryOptionsFragment extends MpFragment implements PostNLCatalogFragment.PostNLProductSelector {

    public static final String TAG = "ryi-delivery-options";

    /**
     * These keys are shared by the arguments, the saved state and the result Intent.
     */
    public static final String BUNDLE_DELIVERY_OPTIONS_PICKUP = "delivery-options-pickup";
    public static final String BUNDLE_DELIVERY_OPTIONS_SHIPPING = "delivery-options-shipping";
    public static final String BUNDLE_DELIVERY_OPTIONS_DETAILS = "delivery-options-details";

    /**
     * The controller is created with the fragment and keeps the edited values that
     * onSaveInstanceState and the Done click read.
     */
    private final EditDeliveryOptionsController deliveryOptionsController = new EditDeliveryOptionsController(this);

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.delivery_options_edit, container, false);

        final boolean pickupAllowed;
        final boolean shippingAllowed;
        final ShippingDetails shippingDetails;

        // Arguments carry the caller's initial values; after recreation the saved state is used
        // instead, so the user's edits survive.
        if (savedInstanceState == null) {
            pickupAllowed = getArguments().getBoolean(BUNDLE_DELIVERY_OPTIONS_PICKUP);
            shippingAllowed = getArguments().getBoolean(BUNDLE_DELIVERY_OPTIONS_SHIPPING);
            shippingDetails = (ShippingDetails) getArguments().getSerializable(BUNDLE_DELIVERY_OPTIONS_DETAILS);
        } else {
            // Booleans stored with putBoolean come back as Boolean objects here. Unboxing needs
            // the key present, which onSaveInstanceState ensures.
            pickupAllowed = (Boolean) savedInstanceState.getSerializable(BUNDLE_DELIVERY_OPTIONS_PICKUP);
            shippingAllowed = (Boolean) savedInstanceState.getSerializable(BUNDLE_DELIVERY_OPTIONS_SHIPPING);
            shippingDetails = (ShippingDetails) savedInstanceState.getSerializable(BUNDLE_DELIVERY_OPTIONS_DETAILS);
        }

        deliveryOptionsController.display(pickupAllowed, shippingAllowed, shippingDetails, view);

        // Only Done stays visible, so leaving with a result always goes through that click
        // handler.
        view.findViewById(R.id.buttonFinishLater).setVisibility(View.GONE);
        view.findViewById(R.id.buttonCancel).setVisibility(View.GONE);

        final View buttonDone = view.findViewById(R.id.buttonDone);
        buttonDone.setVisibility(View.VISIBLE);
        buttonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pop comes first; the values are still read afterwards from the controller,
                // which this fragment keeps.
                getActivity().getSupportFragmentManager().popBackStack();

                // Deliver the chosen options straight to the target fragment's onActivityResult.
                Intent data = new Intent();
                data.putExtra(BUNDLE_DELIVERY_OPTIONS_PICKUP, RyiDeliveryOptionsFragment.this.deliveryOptionsController.pickupAllowed());
                data.putExtra(BUNDLE_DELIVERY_OPTIONS_SHIPPING, RyiDeliveryOptionsFragment.this.deliveryOptionsController.shippingAllowed());
                data.putExtra(BUNDLE_DELIVERY_OPTIONS_DETAILS, RyiDeliveryOptionsFragment.this.deliveryOptionsController.getAdShippingDetails());
                // onActivityResult is called directly on the target fragment, so
                // getTargetFragment() must be non-null here.
                RyiDeliveryOptionsFragment.this.getTargetFragment().onActivityResult(RyiDeliveryOptionsFragment.this.getTargetRequestCode(), Activity.RESULT_OK, data);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, so returning to this screen restores its header.
        setTitle(R.string.deliveryOptionsHeader);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // These are the same keys onCreateView reads back after recreation.
        bundle.putBoolean(BUNDLE_DELIVERY_OPTIONS_PICKUP, deliveryOptionsController.pickupAllowed());
        bundle.putBoolean(BUNDLE_DELIVERY_OPTIONS_SHIPPING, deliveryOptionsController.shippingAllowed());
        bundle.putSerializable(BUNDLE_DELIVERY_OPTIONS_DETAILS, deliveryOptionsController.getAdShippingDetails());
    }

    @Override
    public void onPostNLProductSelected(PostNLProduct product) {
        // The catalog child is closed first; clearShippingOther runs before setShippingPostNL, so
        // the product replaces any other shipping choice.
        dismissChildFragment("postnl_catalog");
        deliveryOptionsController.clearShippingOther();
        deliveryOptionsController.setShippingPostNL(product);
        PostNLAnalytics.trackRyiSuccess();
        // Restores this screen's title, as onPostNLCancel also does.
        setTitle(R.string.deliveryOptionsHeader);
    }

    @Override
    public void onPostNLCancel() {
        setTitle(R.string.deliveryOptionsHeader);
        PostNLAnalytics.trackRyiCancel();
    }

    @Override
    public PostNLProduct getSelectedPostNLProduct() {
        // Supplies the selector interface with the controller's current PostNL product.
        return deliveryOptionsController.getSelectedPostNLProduct();
    }
}
