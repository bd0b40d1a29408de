/*
 * Shows a screen for choosing paid ad features and then either buys the chosen features or hands
 * the choice back to the caller. onCreate reads the dialog config, analytics source, purchase
 * payload and upcall data from the arguments, and onCreateView picks one of two layouts. The
 * single-feature layout is a card with one OK button. The multi-feature layout is a list of
 * checkable rows linked to a ViewPager of explanation pages. The choice is kept in
 * currentSelection, which row taps toggle and which the saved-state bundle carries across
 * configuration changes. A purchase goes to the API endpoint behind a waiting dialog, and the
 * BuyFeaturesResultEvent handler either reports the error or opens payment and finishes the
 * activity.
 */
package nl.brisabex.android.activity.newsyi;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.FeatureFeesActivity;
import nl.brisabex.android.apis.ApiProvider;
import com.evtetec.android.core.datamodel.AdFeatureType;
import nl.brisabex.android.datamodel.BuyFeatures;
import nl.brisabex.android.datamodel.FeatureFees;
import nl.brisabex.android.datamodel.app.UpcallConfig;
import nl.brisabex.android.event.BuyFeaturesResultEvent;
import nl.brisabex.android.event.FeaturesSelectedEvent;
import nl.brisabex.android.event.UpcallRequestedEvent;
import nl.brisabex.android.fragment.dialog.FeatureFeeDialogConfig;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import nl.brisabex.android.fragment.syi.PaymentOrderActivity;
import nl.brisabex.android.fragment.syi.newsyi.MpNewSyiFragment;
import nl.brisabex.android.intentdata.UpcallActionData;
import nl.brisabex.android.service.PhoneUpcallController;
import nl.brisabex.android.uielements.PageControl;
import nl.brisabex.android.utils.PriceUtils;
import nl.brisabex.android.utils.analytics.AnalyticsForFeatures;
import com.evtetec.android.tracking.analytics.GAEventCategory;

public class FeatureFeesFragment extends MpNewSyiFragment implements View.OnClickListener {

    public static final String TAG = FeatureFeesFragment.class.getName();

    public static final String EXTRA_FEATURES_CONFIG = "featuresConfig";
    public static final String EXTRA_BUY_FEATURES = "buyFeatures";
    public static final String EXTRA_UPCALL_DATA = "upcallData";

    private static final String SAVED_UPCALL_CONFIG = "upcallConfig";
    private static final String SAVED_CURRENT_SELECTION = "currentSelection";

    /**
     * Features whose rows were made visible, appended in the order the displayFeatureData calls
     * run; index i is ViewPager page i, and the size sets the PageControl page count.
     */
    private List<AdFeatureType> activeItems = new ArrayList<AdFeatureType>();
    private View view;

    private PageControl pageControl;

    private FeatureFeeDialogConfig dialogConfig;
    private UpcallConfig upcallConfig;
    private BuyFeatures buyFeatures;
    private UpcallActionData upcallActionData;
    private ArrayList<AdFeatureType> currentSelection;
    private GAEventCategory source;

    /**
     * -1 means no row is highlighted yet; setBackgroundForSelectedState skips -1, so the first
     * highlight has nothing to clear.
     */
    private int selectedFeatureLayoutId = -1;

    private ViewPager viewPager;

    /**
     * The arguments must carry a FeatureFeeDialogConfig under EXTRA_FEATURES_CONFIG and a
     * GAEventCategory under the literal key "GAEventCategory", because onCreateView dereferences
     * both without a null check.
     */
    public static FeatureFeesFragment newInstance(Bundle args) {
        FeatureFeesFragment fragment = new FeatureFeesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the else branch below, which reads dialogConfig.selection.
        parseArguments(getArguments());
        if (savedInstanceState != null) {
            // Restore state after configuration change
            upcallConfig = (UpcallConfig) savedInstanceState.getSerializable(SAVED_UPCALL_CONFIG);
            currentSelection = (ArrayList<AdFeatureType>) savedInstanceState.getSerializable(SAVED_CURRENT_SELECTION);
        } else {
            upcallConfig = MpApplication.getUpcallConfig();
            currentSelection = dialogConfig.selection;
        }

        // Both the restored value and the configured selection can be null; an empty list lets the
        // click handlers call contains, add and remove without checks.
        if (currentSelection == null) {
            currentSelection = new ArrayList<AdFeatureType>();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Needed for savedState on config change;
        outState.putSerializable(SAVED_UPCALL_CONFIG, upcallConfig);
        outState.putSerializable(SAVED_CURRENT_SELECTION, currentSelection);
    }

    /**
     * A missing key leaves its field null, and with null args all four fields stay null.
     */
    private void parseArguments(Bundle args) {
        if (args != null) {
            dialogConfig = (FeatureFeeDialogConfig) args.getSerializable(EXTRA_FEATURES_CONFIG);
            source = (GAEventCategory) args.getSerializable("GAEventCategory");
            buyFeatures = (BuyFeatures) args.getSerializable(EXTRA_BUY_FEATURES);
            upcallActionData = (UpcallActionData) args.getSerializable(EXTRA_UPCALL_DATA);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        FeatureFeeDialogConfig.AvailableFeatures availableFeatures = dialogConfig.getAvailableFeatures();

        // Example: with source SYI the multi-feature list is shown even when exactly one feature
        // is available, and when availableFeatures is null the list is also used.
        if (availableFeatures == null || !availableFeatures.hasOnlyOneFeatureAvailable() || source.equals(GAEventCategory.SYI)) {
            initMultipleFeaturesView(inflater, container);
        } else {
            initSingleFeatureView(inflater, container);
        }

        return view;
    }

    private void initSingleFeatureView(LayoutInflater inflater, @Nullable ViewGroup container) {
        AdFeatureType featureType = dialogConfig.getAvailableFeatures().getOnlyAvailableFeatureType();

        FeatureFees fees = dialogConfig.featureFees;
        FeatureFees originalFees = dialogConfig.originalFeatureFees;
        // The discount layout is used only when original fees exist and the current display price
        // is lower, e.g. 500 cents now against 800 originally.
        boolean showDiscount = originalFees != null && fees.getDisplayPriceFor(featureType) < originalFees.getDisplayPriceFor(featureType);

        if (showDiscount) {
            view = inflater.inflate(R.layout.single_feature_layout_discount, container, false);
        } else {
            view = inflater.inflate(R.layout.single_feature_layout, container, false);
        }

        TextView okButton = ((TextView)view.findViewById(R.id.okButtonSingleFeature));
        okButton.setOnClickListener(this);

        // With no single feature type, an error dialog is shown instead of filling the card, while
        // the OK button stays wired.
        if (featureType != null) {
            fillSingleFeatureLayout(fees, originalFees, featureType, showDiscount);
        } else {
            InfoDialogFragment.showWithMessage(getActivity().getString(R.string.unknownError), getActivity());
        }
    }

    private void initMultipleFeaturesView(LayoutInflater inflater, @Nullable ViewGroup container) {
        view = inflater.inflate(R.layout.feature_fees_layout, container, false);
        initialiseView(dialogConfig, MpApplication.getUpcallConfig());
    }

    private void fillSingleFeatureLayout(FeatureFees fees, FeatureFees originalFees, AdFeatureType featureType, boolean showDiscount) {
        ImageView imageView = (ImageView) view.findViewById(R.id.feature_fee_pager_item_imageview);
        imageView.setImageResource(FeatureFeesActivity.getFeatureImageResource(featureType));

        String text = FeatureFeesActivity.getFeatureExplanation(featureType);

        TextView price = (TextView) view.findViewById(R.id.featureFeePrice);
        TextView title = (TextView) view.findViewById(R.id.feature_fee_pager_item_title_textview);

        TextView description = (TextView) view.findViewById(R.id.feature_fee_pager_item_description_textview);
        description.setText(text);

        title.setText(featureType.getPrettyProductStringResource());
        price.setText(PriceUtils.centsToEuroString(fees.getDisplayPriceFor(featureType)));

        if (showDiscount) {
            String originalPrice = PriceUtils.centsToEuroString(originalFees.getDisplayPriceFor(featureType));
            TextView originalPriceTextView = (TextView)view.findViewById(R.id.fromPrice);
            originalPriceTextView.setText(originalPrice);

            // The current price as a rounded percentage of the original: 600 / 800 = 0.75, times
            // 100 gives 75, shown as "75%".
            int discount = Math.round(100 * ((float)fees.getDisplayPriceFor(featureType) / originalFees.getDisplayPriceFor(featureType)));

            TextView discountPercentage = (TextView)view.findViewById(R.id.featureFeeDiscount);
            discountPercentage.setText(discount+"%");
        } else {
            // The upcall line appears only for BUMP_UP without a discount, and only if the
            // inflated layout contains an upcallText view.
            if (featureType.equals(AdFeatureType.BUMP_UP)) {
                TextView upcallText = (TextView) view.findViewById(R.id.upcallText);
                if (upcallText != null) {
                    upcallText.setVisibility(View.VISIBLE);
                    createUpCallSpannableText(upcallText);
                }
            }
        }
    }

    /**
     * Formats the upcall price into the text and marks the trigger phrase as a clickable span. The
     * span's own onClick does nothing; the click listener on the whole TextView starts the upcall,
     * so a tap anywhere on the text triggers it when upcall data is present. With no upcall
     * config, the text is left as the layout defines it.
     */
    private void createUpCallSpannableText(TextView upCallText) {
        if (upcallConfig != null) {
            String upcallStringFormat = String.format(getResources().getString(R.string.bare_upcall_text), PriceUtils.centsToEuroString(upcallConfig.getUpcallPriceInCents().longValue()));
            upCallText.setText(upcallStringFormat);
            upCallText.setMovementMethod(LinkMovementMethod.getInstance());
            // Setting the movement method first makes the TextView store its text as a Spannable,
            // which is what allows this cast.
            Spannable spans = (Spannable) upCallText.getText();

            ClickableSpan clickableSpan = new ClickableSpan() {

                @Override
                public void onClick(View view) {
                    // Clicks are handled by the text view's own listener
                }
            };
            upCallText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (upcallActionData != null) {
                        PhoneUpcallController.startPhoneUpcallWithPopup(getActivity(), upcallActionData);
                    }
                }
            });

            String actionTriggerSpannableText = getString(R.string.upcall_spannable_text);
            // The position is found in the trimmed text, and the span covers exactly the trigger
            // phrase's length from there.
            int triggerPos = upCallText.getText().toString().trim().indexOf(actionTriggerSpannableText);
            spans.setSpan(clickableSpan, triggerPos, triggerPos + actionTriggerSpannableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public void onEventMainThread(UpcallRequestedEvent upcallRequestedEvent) {
        // Passes the upcall request to PhoneUpcallController along with this fragment.
        PhoneUpcallController.handleUpcallEvent(getActivity(), upcallRequestedEvent, this);
    }

    /**
     * On error, the message is shown with title 0. On success, payment is opened for the features
     * the result names, and this activity is closed.
     */
    public void onEventMainThread(BuyFeaturesResultEvent buyFeaturesResultEvent) {
        WaitingDialogFragment.hideWaitingDialog(getActivity());

        if (buyFeaturesResultEvent.hasError()) {
            InfoDialogFragment.showWithMessage(0, buyFeaturesResultEvent.getErrorMessage(), getActivity());
        } else {
            PaymentOrderActivity.launchForFeatures(source, buyFeaturesResultEvent.getRequestedFeatures(), getActivity());
            getActivity().finish();
        }
        // Removing the sticky event keeps EventBus from delivering the same result again when a
        // subscriber registers later.
        EventBus.getDefault().removeStickyEvent(buyFeaturesResultEvent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 80 is forwarded to PhoneUpcallController; every other code is ignored.
        switch (requestCode) {
            case 80:
                PhoneUpcallController.handlePermissionResult(getActivity(), grantResults);
                break;
        }
    }

    /**
     * Clears the previous row's highlight before setting the new one, so at most one row is
     * highlighted; each AdFeatureType carries the id of its row through layoutId.
     */
    private void setFeatureLayoutBackgroundColor(AdFeatureType featureType) {
        setBackgroundForSelectedState(selectedFeatureLayoutId, false);
        setBackgroundForSelectedState(featureType.layoutId, true);
        selectedFeatureLayoutId = featureType.layoutId;
    }

    private void setBackgroundForSelectedState(int layoutResourceId, boolean selected) {
        if (layoutResourceId != -1) {
            ViewGroup vg = (ViewGroup) view.findViewById(layoutResourceId);
            int selectedResource = (selected) ? R.color.blue20 : R.color.white;
            vg.setBackgroundColor(ContextCompat.getColor(getActivity(), selectedResource));
        }
    }

    /**
     * Does nothing when featureFees is null, which leaves the inflated layout unpopulated. The
     * upcallConfig parameter shadows the field, and the caller passes
     * MpApplication.getUpcallConfig() rather than the restored field.
     */
    private void initialiseView(FeatureFeeDialogConfig dialogConfig, UpcallConfig upcallConfig) {
        FeatureFees dialogFees = dialogConfig.featureFees;

        if (dialogFees != null) {
            pageControl = (PageControl) view.findViewById(R.id.page_control);

            LinearLayout bar = (LinearLayout) view.findViewById(R.id.bottomBar);
            bar.findViewById(R.id.okButton).setOnClickListener(this);
            bar.findViewById(R.id.cancelButton).setOnClickListener(this);

            viewPager = (ViewPager) view.findViewById(R.id.viewPager);
            // The listener links pager and list: scrolling moves the page indicator, and selecting
            // page i highlights the row of activeItems.get(i).
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {
                    pageControl.setCurrentPage(i);
                }

                @Override
                public void onPageSelected(int i) {
                    AdFeatureType featureType = activeItems.get(i);
                    setFeatureLayoutBackgroundColor(featureType);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            FeatureFeeDialogConfig.AvailableFeatures availableFeatures = dialogConfig.getAvailableFeatures();

            // The order of these five calls fixes the order of the entries in activeItems and so
            // the page order: bumpup, dagtopper, dagtopper3days, topad, blikvanger.
            displayFeatureData(availableFeatures != null && availableFeatures.showBumpUp(), dialogFees.bumpUpFeeInCents, AdFeatureType.BUMP_UP,
                    (ViewGroup) view.findViewById(R.id.bumpup), currentSelection.contains(AdFeatureType.BUMP_UP));

            displayFeatureData(availableFeatures != null && availableFeatures.showDagTopper(), dialogFees.dagtopperFeeInCents, AdFeatureType.DAG_TOPPER,
                    (ViewGroup) view.findViewById(R.id.dagtopper), currentSelection.contains(AdFeatureType.DAG_TOPPER));


            displayFeatureData(availableFeatures != null && availableFeatures.showThreeDaysDagTopper(), dialogFees.dagTopper3DaysFeeInCents, AdFeatureType.DAG_TOPPER_3DAYS,
                    (ViewGroup) view.findViewById(R.id.dagtopper3days), currentSelection.contains(AdFeatureType.DAG_TOPPER_3DAYS));

            displayFeatureData(availableFeatures != null && availableFeatures.showTopAd(), dialogFees.topAdFeeInCents, AdFeatureType.TOP_AD,
                    (ViewGroup) view.findViewById(R.id.topad), currentSelection.contains(AdFeatureType.TOP_AD));

            displayFeatureData(availableFeatures != null && availableFeatures.showBlikvanger(), dialogFees.blikvangerFeeInCents, AdFeatureType.BLIKVANGER,
                    (ViewGroup) view.findViewById(R.id.blikvanger), currentSelection.contains(AdFeatureType.BLIKVANGER));

            // If no feature is available, no adapter is set and no row is highlighted.
            if (activeItems.size() > 0) {
                // The first active feature's row is highlighted by hand here.
                pageControl.setPageCount(activeItems.size(), true);
                AdFeatureType type = activeItems.get(0);
                setFeatureLayoutBackgroundColor(type);
                // The adapter gets a config only when an upcall may be offered; with null, it
                // shows no upcall text.
                UpcallConfig upCallConfig = shouldShowUpCallButton(upcallConfig, availableFeatures);
                viewPager.setAdapter(new FeatureFeesViewPagerAdapter(getActivity(), activeItems, upCallConfig, upcallActionData));
            }
        }
    }

    /**
     * A visible row is filled, its checkbox is set from the selection, and it joins activeItems;
     * otherwise the row is hidden and gets no page.
     */
    private void displayFeatureData(boolean canBuyFeature, Integer feeInCents, final AdFeatureType featureType, ViewGroup featureLayout, boolean selected) {
        if (canBuyFeature) {
            featureLayout.setVisibility(View.VISIBLE);
            displayFeature(featureLayout, featureType, feeInCents);
            setSelectedState(featureLayout, selected);
            activeItems.add(featureType);
        } else {
            featureLayout.setVisibility(View.GONE);
        }
    }

    private void setSelectedState(View featureLayout, boolean selected) {
        CheckBox checkBox = (CheckBox) featureLayout.findViewById(R.id.featureChecked);
        if (checkBox != null) {
            checkBox.setChecked(selected);
        }
    }

    private void displayFeature(final ViewGroup featureLayout, final AdFeatureType featureType, Integer feeInCents) {
        featureLayout.setBackgroundResource(R.drawable.feature_fee_item_selector);
        ((TextView) featureLayout.findViewById(R.id.featureName)).setText(featureType.getPrettyProductStringResource());
        ((TextView) featureLayout.findViewById(R.id.featureCost)).setText(PriceUtils.centsToEuroString(feeInCents));
        // A tap toggles the feature in currentSelection and the checkbox, then moves the pager to
        // the feature's page, which fires onPageSelected and moves the highlight to this row.
        featureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentSelection.contains(featureType)) {
                    currentSelection.remove(featureType);
                    setSelectedState(featureLayout, false);
                } else {
                    currentSelection.add(featureType);
                    setSelectedState(featureLayout, true);
                }
                int position = activeItems.indexOf(featureType);
                if (position != -1) {
                    viewPager.setCurrentItem(position);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The multi-feature layout wires okButton and cancelButton, and the single-feature layout
        // wires okButtonSingleFeature.
        switch (v.getId()) {
            case R.id.okButton:
                confirmSelection();
                break;
            case R.id.cancelButton:
                AnalyticsForFeatures.trackCancel(source);
                getActivity().finish();
                break;
            case R.id.okButtonSingleFeature:
                confirmSingleFeatureSelection();
                break;
        }
    }

    /**
     * Adds the only available feature to the selection and copies the selection into buyFeatures
     * at index 0. The request then goes out, and the waiting dialog stays up until the
     * BuyFeaturesResultEvent handler hides it.
     */
    private void confirmSingleFeatureSelection() {
        AdFeatureType featureType = dialogConfig.getAvailableFeatures().getOnlyAvailableFeatureType();
        if (featureType != null) {
            currentSelection.add(featureType);
            // Needs buyFeatures from the arguments, since it is dereferenced here without a check.
            buyFeatures.addFeatureTypes(0, currentSelection);
            ApiProvider.getInstance().getCapiEndpoint().buyFeatures(buyFeatures);
            WaitingDialogFragment.showWaitingDialog(getActivity());
        }
    }

    private void confirmSelection() {
        // With no purchase payload, the selection goes out as a sticky event so a subscriber can
        // still receive it after this activity finishes.
        if (buyFeatures == null) {
            // No purchase to make here - pass the selection on to the caller
            EventBus.getDefault().postSticky(new FeaturesSelectedEvent(currentSelection));
            getActivity().finish();
        } else {
            // With a payload but nothing selected, the screen closes without a request.
            if (currentSelection == null || currentSelection.isEmpty()) {
                // Nothing selected
                getActivity().finish();
            } else {
                // Features chosen - Buy them
                buyFeatures.addFeatureTypes(0, currentSelection);
                ApiProvider.getInstance().getCapiEndpoint().buyFeatures(buyFeatures);
                WaitingDialogFragment.showWaitingDialog(getActivity());
            }
        }
    }

    /**
     * Returns null when any condition fails: upcall not allowed, no config, a device that cannot
     * make calls, or no price. The price check guarantees the value the adapter reads with
     * longValue().
     */
    @Nullable
    private UpcallConfig shouldShowUpCallButton(UpcallConfig upcall, FeatureFeeDialogConfig.AvailableFeatures availableFeatures) {
        if (!availableFeatures.upcallAllowed() || upcall == null || !MpApplication.deviceCanMakeCalls() || upcall.getUpcallPriceInCents() == null) {
            return null;
        }

        return upcall;
    }

    @Override
    public boolean backButtonPressed() {
        // Back is tracked as a cancel, the same as the cancel button.
        AnalyticsForFeatures.trackCancel(source);
        return super.backButtonPressed();
    }
}
