/*
 * Drives the delivery-options section of a listing form inside a host fragment's view. It fills a
 * radio group with the supported delivery values of a shipping attribute, and when the chosen
 * value needs shipping info it shows a shipping-method block offering PostNL or an "other" method
 * with a price field. Between calls it keeps the chosen PostNL product, the attribute and the
 * chosen delivery value. display(...) builds the radio buttons and installs every click and check
 * listener. getAdShippingDetails turns the current view state back into ShippingDetails, and
 * saveState/restoreState carry attribute, value and details through a Bundle, with restoreState
 * re-running display.
 */
package nl.brisabex.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import nl.brisabex.android.R;
import nl.brisabex.android.features.placing.newsyi.bundles.SyiFormDataRepo;
import nl.brisabex.android.config.FeatureMatrix;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.ShippingDetails;
import nl.brisabex.android.fragment.helper.PostNLAnalytics;
import nl.brisabex.android.mpapi.postnl.PostNLCatalog;
import nl.brisabex.android.mpapi.postnl.PostNLProduct;
import nl.brisabex.android.utils.PriceUtils;

import org.jetbrains.annotations.NotNull;

public class EditDeliveryOptionsController {
    // bundle keys
    public static final String BUNDLE_DELIVERY_OPTIONS_DETAILS = "delivery-options-details";
    /**
     * These keys are private but must match between saveState and restoreState; the details key is
     * public so callers can read or write that entry directly.
     */
    private static final String BUNDLE_SHIPPING_ATTRIBUTE = "shipping-attribute";
    private static final String BUNDLE_DELIVERY_VALUE = "delivery-value";

    /**
     * Host whose getView() the no-argument helpers search, so those helpers only work while the
     * host's view exists.
     */
    private final Fragment fragment;
    /**
     * Set by setShippingPostNL and nulled by clearShippingPostNL; getAdShippingDetails returns
     * PostNL details only while this is non-null.
     */
    private PostNLProduct product;

    @Nullable
    private SyiFormDataRepo.ShippingAttribute shippingAttribute;
    /**
     * Id of the selected supported value; replaced whenever the delivery radio group reports a new
     * checked button.
     */
    @Nullable
    private String deliveryValue;

    /**
     * Both constructors store the host as a plain Fragment; accepting only these two types limits
     * which hosts can be passed in.
     */
    public EditDeliveryOptionsController(MpFragment fragment) {
        this.fragment = fragment;
    }

    public EditDeliveryOptionsController(MpDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only drops the product and unchecks the radio; the PostNL costs panel keeps its visibility
     * and text.
     */
    private void clearShippingPostNL() {
        product = null;
        methodPostNLRadioButton().setChecked(false);
    }

    private View costsBlock() {
        return costsBlock(fragment.getView());
    }

    private View costsOther(View parent) {
        return parent.findViewById(R.id.shippingCostsOther);
    }

    private EditText costsOtherEditText(View parent) {
        return (EditText) parent.findViewById(R.id.askingPriceInput);
    }

    private View costsPostNL(View parent) {
        return parent.findViewById(R.id.shippingCostsPostNL);
    }

    private View deliveryMethodBlock(View parent) {
        return parent.findViewById(R.id.deliveryMethodBlock);
    }

    private RadioGroup deliveryMethodsGroup(View parent) {
        return (RadioGroup) parent.findViewById(R.id.deliveryMethods);
    }

    /**
     * Acts only when visible is true; passing false changes nothing, so hiding the Other block is
     * done by clearShippingOther instead.
     */
    private void displayOtherBlock(View parent, boolean visible) {
        RadioButton otherRadioButton = methodOther(parent);
        View costsBlock = costsBlock(parent);
        if (visible) {
            otherRadioButton.setChecked(true);
            costsBlock.setVisibility(View.VISIBLE);
            costsOther(costsBlock).setVisibility(View.VISIBLE);
        }
    }

    private void displayShippingMethodBlock(View parent, boolean show) {
        View shippingMethodBlock = methodBlock(parent);
        shippingMethodBlock.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds the group with one radio button per supported value and returns the id of the
     * button whose value id equals deliveryCode, or -1 when nothing matches, deliveryCode is null
     * or the list is null.
     */
    private int displayShippingMethodsAndReturnSelectedId(View parent, RadioGroup codeField, @NotNull SyiFormDataRepo.ShippingAttribute shippingAttribute, @Nullable String deliveryCode) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Cleared before the null check, so buttons from an earlier call are removed even when the
        // new attribute has no supported values.
        codeField.removeAllViews();

        if (shippingAttribute.getSupportedValues() == null) {
            return -1;
        }

        RadioButton rb;
        
        int checkedId = -1;
        
        for (SyiFormDataRepo.ShippingAttribute.Value value: shippingAttribute.getSupportedValues()) {
            rb = (RadioButton) inflater.inflate(R.layout.delivery_method_view, codeField, false);
            // The view id is derived from the value id, so the same value gets the same id on
            // every display call; the group listener later receives this id.
            rb.setId(Math.abs(value.id.hashCode()));
            rb.setText(value.name);
            boolean
                isChecked = value.id.equals(deliveryCode);
            rb.setChecked(isChecked);
            if(isChecked) {
                checkedId = rb.getId();
            }
            // The Value is stored as the tag so onDeliveryMethodGroupChecked can read the selected
            // value back from the button.
            rb.setTag(value);
            codeField.addView(rb);
        }
        return checkedId;
    }

    /**
     * The price is prefilled from details only when the block is to be shown; displayOtherBlock
     * then checks Other and reveals the costs views.
     */
    private void initOtherBlock(View parent, ShippingDetails details, boolean show) {
        View costsBlock = costsBlock(parent);
        if (details != null && show) {
            EditText editText = costsOtherEditText(costsBlock);
            editText.setText(details.getEditPrice());
        }
        displayOtherBlock(parent, show);
    }

    /**
     * PostNL counts as selected only if shipping info is required and the saved details say
     * PostNL. If the catalog is missing or has no matching product, the radio is still checked but
     * product stays null, so getAdShippingDetails will not return PostNL details.
     */
    private void initPostNLBlock(View parent, boolean show, @Nullable ShippingDetails details) {
        boolean postNLSelected = show && details != null && details.isPostNL();
        if (postNLSelected) {
            PostNLCatalog postNLCatalog = MpDataModel.getInstance().getPostNLCatalog();
            if (postNLCatalog != null) {
                PostNLProduct oldProduct = postNLCatalog.findProduct
                        (details.getProductCode(), details.getAverageWeight(), details.getCatalogName());
                if (oldProduct != null) {
                    setShippingPostNL(parent, oldProduct);
                }
            }
        }
        View methodPostNl = methodPostNL(parent);

        // Both the whole row and its radio button open the catalog, so a tap anywhere on the row
        // has the same effect.
        methodPostNl.setOnClickListener(postnlShippingClickListener);
        RadioButton methodPostNLRB = methodPostNLRadioButton(methodPostNl);
        methodPostNLRB.setChecked(postNLSelected);
        methodPostNLRB.setOnClickListener(postnlShippingClickListener);
    }

    private boolean isOther() {
        return methodOther().isChecked();
    }

    private boolean isPostNL() {
        return methodPostNLRadioButton().isChecked();
    }

    /**
     * Linear search for the value whose id equals deliveryCode; it returns false when the
     * attribute or its list is null or no id matches, including when deliveryCode is null.
     */
    private boolean isShippingInfoRequired(@Nullable SyiFormDataRepo.ShippingAttribute shippingAttribute, String deliveryCode) {
        if (shippingAttribute != null && shippingAttribute.getSupportedValues() != null) {
            for (SyiFormDataRepo.ShippingAttribute.Value value : shippingAttribute.getSupportedValues()) {
                if (value.id.equals(deliveryCode)) {
                    return value.getShippingInfoRequired();
                }
            }
        }
        return false;
    }

    private View methodBlock(View parent) {
        return parent.findViewById(R.id.shippingMethodBlock);
    }

    private RadioButton methodOther() {
        return methodOther(fragment.getView());
    }

    private View methodPostNL(View parent) {
        return parent.findViewById(R.id.shippingMethodPostNL);
    }

    private RadioButton methodPostNLRadioButton() {
        return methodPostNLRadioButton(fragment.getView());
    }

    /**
     * Runs from the group listener and also directly from display. When display passes -1 because
     * nothing was preselected, the lookup finds no view and the method returns without changing
     * anything.
     */
    private void onDeliveryMethodGroupChecked(RadioGroup group, int checkedId) {
        View parent = fragment.getView();
        View radioButton = group.findViewById(checkedId);
        if (radioButton == null) {
            return;
        }
        SyiFormDataRepo.ShippingAttribute.Value selectedShippingAttributeValue = (SyiFormDataRepo.ShippingAttribute.Value) radioButton.getTag();
        // Remember the chosen value so getAdShippingDetails and saveState use it.
        deliveryValue = selectedShippingAttributeValue.id;

        boolean shippingInfoRequired = selectedShippingAttributeValue.getShippingInfoRequired();

        // A value without shipping info clears both methods and hides the costs block; one that
        // needs it checks Other and shows its price field by default.
        if (!shippingInfoRequired) {
            clearShippingPostNL();
            clearShippingOther();
        } else {
            displayOtherBlock(parent, true);
        }

        // The method block is shown only when shipping info is required and the PostNL feature is
        // on; otherwise it is hidden even though Other may be checked.
        displayShippingMethodBlock(parent, selectedShippingAttributeValue.getShippingInfoRequired() && FeatureMatrix.instance().getHasPostNLShipping());

        scrollToBottom(parent);
    }

    /**
     * Returns cents for the Other price, or 0 when the field is hidden or empty. For example, text
     * left behind in a hidden field still yields 0.
     */
    private int parsePrice() {
        EditText editText = costsOtherEditText(costsBlock());
        String price = editText.getText().toString();
        // isShown is true only if the field and every ancestor are visible, so a hidden costs
        // block also makes this false.
        final boolean showsOtherEditText = editText.isShown();
        final boolean priceEntered = !TextUtils.isEmpty(price);
        if (!(showsOtherEditText && priceEntered)) {
            return 0;
        }
        return PriceUtils.eurosToCents(price);
    }

    /**
     * new Handler() binds to the calling thread's looper; the posted runnable checks again that
     * the view exists and scrolls down by the method block's height.
     */
    private void scrollToSendingBlock() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (fragment != null && fragment.getView() != null) {
                    ScrollView scrollView = (ScrollView) fragment.getView().findViewById(R.id.scrollView);
                    View sendingBlock = methodBlock(fragment.getView());
                    if (scrollView != null && sendingBlock != null) {
                        scrollView.smoothScrollBy(0, sendingBlock.getHeight());
                    }
                }
            }
        });
    }

    /**
     * Tapping Other drops any PostNL choice and shows the costs block with only the Other panel.
     */
    private void setOtherClickListener(final View parent) {
        RadioButton methodOtherRB = methodOther(parent);
        methodOtherRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearShippingPostNL();
                View costsBlock = costsBlock();
                costsBlock.setVisibility(View.VISIBLE);
                costsPostNL(costsBlock).setVisibility(View.GONE);
                costsOther(costsBlock).setVisibility(View.VISIBLE);
                scrollToBottom(parent);
            }
        });
    }

    private void setShippingMethodsListener(View parent) {
        deliveryMethodsGroup(parent)
                .setOnCheckedChangeListener((group, checkedId) -> onDeliveryMethodGroupChecked(group, checkedId));
    }

    /**
     * Tapping PostNL checks it, unchecks Other, hides both cost panels and pushes the catalog
     * fragment onto the host's child back stack under the tag "postnl_catalog", so Back returns to
     * this form.
     */
    private final View.OnClickListener postnlShippingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            methodPostNLRadioButton(methodPostNL(fragment.getView())).setChecked(true);
            methodOther(fragment.getView()).setChecked(false);
            costsOther(fragment.getView()).setVisibility(View.GONE);
            costsPostNL(costsBlock()).setVisibility(View.GONE);
            PostNLAnalytics.trackBegin();
            fragment.getChildFragmentManager().beginTransaction()
                    .add(R.id.outerLayout, new PostNLCatalogFragment(), "postnl_catalog")
                    .addToBackStack("postnl_catalog")
                    .commit();
            PostNLAnalytics.trackSyiSelect();
        }
    };

    public void clearShippingOther() {
        clearShippingOther(fragment.getView());
    }

    /**
     * The steps run in a fixed order: store state, build the buttons, attach the listener, decide
     * visibility from the stored value, init PostNL and then Other, and finally replay the initial
     * selection.
     */
    public void display(@Nullable SyiFormDataRepo.ShippingAttribute shippingAttribute,
                        @Nullable String deliveryValue,
                        @Nullable ShippingDetails details, View parent) {
        this.shippingAttribute = shippingAttribute;
        this.deliveryValue = deliveryValue;
        RadioGroup shippingMethodsGroup = deliveryMethodsGroup(parent);

        int checkedId = -1;
        if (shippingAttribute != null) {
            checkedId = displayShippingMethodsAndReturnSelectedId(parent, shippingMethodsGroup, shippingAttribute, deliveryValue);
        }

        // The listener is attached after the buttons are added, so a button added already checked
        // triggers no callback; the selection is replayed explicitly below.
        setShippingMethodsListener(parent);

        boolean show = isShippingInfoRequired(shippingAttribute, deliveryValue);
        displayShippingMethodBlock(parent, show);

        initPostNLBlock(parent, show, details);
        // The Other block is filled and shown only when shipping info is required and the saved
        // details say Other.
        initOtherBlock(parent, details, show && details != null && details.isOther());
        setOtherClickListener(parent);
        // The replay can check Other by default, which the block below then corrects from the
        // saved details.
        onDeliveryMethodGroupChecked(shippingMethodsGroup, checkedId);

        // For example, saved PostNL details leave PostNL checked, Other unchecked and the Other
        // price hidden. This correction runs only when the PostNL feature is on.
        if (FeatureMatrix.instance().getHasPostNLShipping()) {
            if (show && details != null) {
                methodPostNLRadioButton(methodPostNL(fragment.getView())).setChecked(details.isPostNL());
                methodOther(fragment.getView()).setChecked(details.isOther());
                costsOther(fragment.getView()).setVisibility(details.isOther() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * PostNL wins when it is checked and a product is set; otherwise a checked Other gives a price
     * in cents (0 if the field is hidden or empty). The result is null when shipping info is not
     * required or neither case holds.
     */
    public ShippingDetails getAdShippingDetails() {
        boolean shippingInfoRequired = isShippingInfoRequired(shippingAttribute,deliveryValue);
        if (shippingInfoRequired && isPostNL() && product !=null){
            return new ShippingDetails(product);
        }else if (shippingInfoRequired && isOther()){
            return new ShippingDetails(parsePrice());
        }
        return null;
    }

    @Nullable
    public String getDeliveryValue() {
        return deliveryValue;
    }

    public PostNLProduct getSelectedPostNLProduct() {
        return product;
    }

    @Nullable
    public SyiFormDataRepo.ShippingAttribute getShippingAttribute() {
        return shippingAttribute;
    }

    public void hideDeliveryOptions(View parent) {
        deliveryMethodBlock(parent).setVisibility(View.GONE);
    }

    /**
     * Reads the three entries written by saveState and rebuilds the whole section through display;
     * the stored details may be null.
     */
    public void restoreState(Bundle saved, View parent) {
        ShippingDetails oldDetails = (ShippingDetails) saved.getSerializable(BUNDLE_DELIVERY_OPTIONS_DETAILS);
        deliveryValue = saved.getString(BUNDLE_DELIVERY_VALUE);
        shippingAttribute = (SyiFormDataRepo.ShippingAttribute) saved.getSerializable(BUNDLE_SHIPPING_ATTRIBUTE);
        display(shippingAttribute, deliveryValue, oldDetails, parent);
    }

    /**
     * The details are derived from the live views, so this must run while the host's view exists.
     */
    public void saveState(Bundle state) {
        saveState(state, shippingAttribute, getAdShippingDetails());
    }

    /**
     * deliveryValue always comes from the field, not from a parameter.
     */
    public void saveState(Bundle state, SyiFormDataRepo.ShippingAttribute shippingAttribute, ShippingDetails details) {
        state.putSerializable(BUNDLE_DELIVERY_OPTIONS_DETAILS, details);
        state.putSerializable(BUNDLE_SHIPPING_ATTRIBUTE, shippingAttribute);
        state.putString(BUNDLE_DELIVERY_VALUE, deliveryValue);
    }

    /**
     * The scroll is posted so it runs after the current UI work, when blocks that were just made
     * visible have been laid out.
     */
    public void scrollToBottom(@Nullable final View parent) {
        if (parent == null) {
            return;
        }

        final ScrollView scrollView = parent.findViewById(R.id.scrollView);
        if(scrollView == null) {
            // nothing to scroll
            return;
        }

        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
    }

    /**
     * Entry point for setting a PostNL product from outside, applied to the host's current view.
     */
    public void setShippingPostNL(PostNLProduct product) {
        setShippingPostNL(fragment.getView(), product);
    }

    /**
     * Hiding costsBlock also hides the PostNL panel inside it, and the price text is cleared so
     * parsePrice later finds it empty.
     */
    private void clearShippingOther(View parent) {
        methodOther().setChecked(false);
        View costsBlock = costsBlock(parent);
        costsBlock.setVisibility(View.GONE);
        costsOther(costsBlock).setVisibility(View.GONE);
        costsOtherEditText(costsBlock).setText("");
    }

    private View costsBlock(View parent) {
        return parent.findViewById(R.id.shippingCostsBlock);
    }

    private RadioButton methodOther(View parent) {
        return (RadioButton) parent.findViewById(R.id.shippingMethodOther);
    }

    private RadioButton methodPostNLRadioButton(View parent) {
        return (RadioButton) parent.findViewById(R.id.shippingMethodPostNLRadioButton);
    }

    /**
     * Stores the product and shows the costs block and PostNL panel filled from it; the Other
     * panel's visibility is left unchanged.
     */
    private void setShippingPostNL(View parent, PostNLProduct product) {
        this.product = product;
        View costsBlock = costsBlock(parent);
        costsBlock.setVisibility(View.VISIBLE);
        View postNLBlock = costsPostNL(costsBlock);
        postNLBlock.setVisibility(View.VISIBLE);
        ((TextView) postNLBlock.findViewById(R.id.postnlProductTitle)).setText(product.getTitle());
        ((TextView) postNLBlock.findViewById(R.id.postnlProductPrice)).setText(product.getDisplayPrice());
        ((TextView) postNLBlock.findViewById(R.id.postnlProductSubtext)).setText(product.getSubText());
    }
}
