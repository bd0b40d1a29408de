/*
 * Lets the user pick delivery options for the ad being placed, with an
 * EditDeliveryOptionsController doing the form work. The shipping attribute goes into the fragment
 * arguments in newInstance and is read back in onCreate. The controller is built in onCreateView,
 * restored and displayed in onViewCreated, and saved in onSaveInstanceState. When a PostNL product
 * is chosen, the controller's shipping details and delivery value are written to the ad in
 * progress and tracked, then the host activity is asked to return the result.
 */
package nl.brisabex.android.fragment.syi.newsyi;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import nl.brisabex.android.R;
import nl.brisabex.android.features.placing.syi.syi.newsyi.MpNewSyiFragment;
import nl.brisabex.android.activity.newsyi.NewSyiDeliveryOptionsActivity;
import nl.brisabex.android.features.placing.newsyi.bundles.SyiFormDataRepo;
import nl.brisabex.android.fragment.EditDeliveryOptionsController;
import nl.brisabex.android.fragment.PostNLCatalogFragment;
import nl.brisabex.android.fragment.helper.PostNLAnalytics;
import nl.brisabex.android.mpapi.postnl.PostNLProduct;

/**
 * Dialog fragment where the user is able to enter delivery options for an ad.
 */
public class NewSyiDeliveryOptionsFragment extends MpNewSyiFragment implements PostNLCatalogFragment.PostNLProductSelector {
    public static final String TAG = NewSyiDeliveryOptionsFragment.class.getName();

    private EditDeliveryOptionsController editDeliveryOptionsController;

    private SyiFormDataRepo.ShippingAttribute shippingAttribute;

    /**
     * The "shipping_attribute" key must match the one onCreate reads back.
     */
    public static NewSyiDeliveryOptionsFragment newInstance(Context context, SyiFormDataRepo.ShippingAttribute shippingAttribute) {
        Bundle args = new Bundle();
        NewSyiDeliveryOptionsFragment fragment = new NewSyiDeliveryOptionsFragment();
        args.putSerializable("shipping_attribute", shippingAttribute);
        fragment.setArguments(args);
        return fragment;
    }

    public EditDeliveryOptionsController getEditDeliveryOptionsController() {
        return editDeliveryOptionsController;
    }

    @Override
    public PostNLProduct getSelectedPostNLProduct() {
        return editDeliveryOptionsController.getSelectedPostNLProduct();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            shippingAttribute = (SyiFormDataRepo.ShippingAttribute) getArguments().getSerializable("shipping_attribute");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_syi_delivery_options_dialog_fragment_layout, container, false);
        // A new controller is made for each view, so it is null until the first onCreateView.
        // getSelectedPostNLProduct and the PostNL callbacks depend on it.
        editDeliveryOptionsController = new EditDeliveryOptionsController(this);
        return view;
    }


    @Override
    public void onPostNLCancel() {
        PostNLAnalytics.trackSyiCancel();
    }

    @Override
    public void onPostNLProductSelected(PostNLProduct product) {
        // Other shipping is cleared before the PostNL product is set, and then both values are
        // copied to the ad. shippingAttribute must have come from the arguments because its id
        // keys the stored delivery value. The closing step casts the host to
        // NewSyiDeliveryOptionsActivity, so this fragment works only inside that activity.
        editDeliveryOptionsController.clearShippingOther();
        editDeliveryOptionsController.setShippingPostNL(product);
        dataModel.getSyiAdInProgress().setShippingDetails(editDeliveryOptionsController.getAdShippingDetails());
        dataModel.getSyiAdInProgress().setShippingAttribute(shippingAttribute.getId(), editDeliveryOptionsController.getDeliveryValue());

        // trigger tracking
        PostNLAnalytics.trackSyiSuccess(getActivity(), editDeliveryOptionsController.getDeliveryValue(), editDeliveryOptionsController.getAdShippingDetails(), product);

        // and close
        ((NewSyiDeliveryOptionsActivity) getActivity()).sendDeliveryFragmentResultBackToActivity();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Guards the case where state is saved before onCreateView has created the controller.
        if (editDeliveryOptionsController != null) {
            editDeliveryOptionsController.saveState(outState, shippingAttribute, dataModel.getSyiAdInProgress().getShippingDetails());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restoring runs before display, so display renders the restored controller state together
        // with the ad's current delivery method and shipping details.
        if (savedInstanceState != null) {
            editDeliveryOptionsController.restoreState(savedInstanceState, view.findViewById(R.id.deliveryOptionsLayoutId));
        }

        View deliveryOptionsLayoutId = view.findViewById(R.id.deliveryOptionsLayoutId);
        editDeliveryOptionsController.display(shippingAttribute,  dataModel.getSyiAdInProgress().getDeliveryMethod(), dataModel.getSyiAdInProgress().getShippingDetails(), deliveryOptionsLayoutId);

        setTitle(R.string.deliveryOptionsHeader);
    }
}
