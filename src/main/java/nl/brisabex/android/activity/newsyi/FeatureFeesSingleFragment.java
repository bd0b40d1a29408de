/*
 * Builds the fee-dialog page for the case where exactly one ad feature can be bought, and refuses
 * to build otherwise. initSingleFeatureView reads the current and original fees from the dialog
 * config and compares the two prices to choose a discounted or plain layout.
 * fillSingleFeatureLayout then sets the image, description, title and prices on that layout. The
 * OK button appends the feature to the presenter's selection and submits the page, while back and
 * cancel cancel it. For a non-discounted bump-up, an upcall line with its own price can also be
 * shown, and clicking it is forwarded to the presenter.
 */
package nl.brisabex.android.activity.newsyi;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import com.evtetec.android.core.datamodel.AdFeatureType;
import nl.brisabex.android.datamodel.FeatureFees;
import nl.brisabex.android.fragment.dialog.FeatureFeeDialogConfig;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import nl.brisabex.android.ui.richtexteditor.RoundedCornerSpan;
import nl.brisabex.android.utils.PriceUtils;

/**
 * Fragment that displays the info for the only available AdFeatureType.
 * Only this one AdFeatureType can be selected and it can be discounted.
 */
public class FeatureFeesSingleFragment extends FeatureFeesBaseFragment implements View.OnClickListener,
                                                                                  FeatureFeesPresenter.View {

    /**
     * The config bundle becomes the fragment's arguments, so Android keeps it when it recreates
     * the fragment.
     */
    public static FeatureFeesSingleFragment create(Bundle dialogConfigBundle) {
        FeatureFeesSingleFragment fragment = new FeatureFeesSingleFragment();
        fragment.setArguments(dialogConfigBundle);
        return fragment;
    }

    /**
     * price and originalPrice are cent amounts that PriceUtils.centsToEuroString formats. The
     * fromPrice and featureFeeDiscount views are only looked up in the discounted branch, matching
     * the layout the caller inflated for that flag.
     */
    private void fillSingleFeatureLayout(View menuView,
                                         @NonNull Integer price,
                                         @NonNull Integer originalPrice,
                                         AdFeatureType singleFeatureType,
                                         boolean discounted) {

        // Set the image
        ImageView imageView = (ImageView) menuView.findViewById(R.id.feature_fee_pager_item_imageview);
        // Types without a drawable map to resource 0, which leaves the ImageView without an image.
        imageView.setImageResource(getSingleFeatureImageResource(singleFeatureType));

        // Create the feature description
        SpannableStringBuilder stringBuilder = getFeatureExplanation(singleFeatureType, true);

        // Set the description strings
        ((TextView) menuView.findViewById(R.id.feature_fee_pager_item_description_textview)).setText(stringBuilder);
        ((TextView) menuView.findViewById(R.id.feature_fee_pager_item_title_textview)).setText(singleFeatureType.getPrettyProductStringResource());
        ((TextView) menuView.findViewById(R.id.featureFeePrice)).setText(PriceUtils.centsToEuroString(price));

        if (discounted) {
            String prettyStandardPrice = PriceUtils.centsToEuroString(originalPrice);
            ((TextView) menuView.findViewById(R.id.fromPrice)).setText(prettyStandardPrice);
            // The label reads "-N%", where N is the percentage PriceUtils derives from the two
            // cent amounts.
            int discount = PriceUtils.getDiscountPercentage(price, originalPrice);
            ((TextView) menuView.findViewById(R.id.featureFeeDiscount)).setText("-" + discount + "%");
        } else {
            // Setup the upcall text if this is a bump up feature.
            if (singleFeatureType.equals(AdFeatureType.BUMP_UP)) {
                // This view is null-checked, so a layout without an upcall view is skipped
                // quietly.
                TextView upcallTextView = (TextView) menuView.findViewById(R.id.upcallText);
                if (upcallTextView != null) {
                    upcallTextView.setVisibility(View.VISIBLE);
                    setupUpCallText(upcallTextView);
                }
            }
        }
    }

    /**
     * Uses the application context instead of the fragment, so it can be called statically. Only
     * URGENCY gets styled text. wideScreen only changes the DAG_TOPPER text, and any type not
     * listed yields an empty builder.
     */
    public static @NonNull SpannableStringBuilder getFeatureExplanation(AdFeatureType feature, boolean wideScreen) {
        switch (feature) {
            case URGENCY: {
                String stickerText = MpApplication.getAppContext().getString(R.string.urgentAdSticker);
                String urgentMessage = MpApplication.getAppContext().getString(R.string.urgentAdMessage, stickerText);
                // The span covers the first occurrence of the sticker text inside the formatted
                // message. For example, a 6-character sticker found at index 10 gives the range 10
                // to 16, with the end exclusive.
                int start = urgentMessage.indexOf(stickerText);
                int end = start + stickerText.length();

                Resources r = MpApplication.getAppContext().getResources();
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(urgentMessage);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the sticker
                // outside the rounded highlight.
                stringBuilder.setSpan(new RoundedCornerSpan(r.getColor(R.color.action),
                        r.getColor(R.color.white),
                        r.getDimensionPixelSize(R.dimen.featureFeeItemDescriptionLabelSize)),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return stringBuilder;
            }
            case BLIKVANGER:
                return new SpannableStringBuilder(MpApplication.getAppContext().getString(R.string.blikvangerMessage));
            case DAG_TOPPER:
                // When the screen is narrow, DAG_TOPPER shares the days message used by
                // DAG_TOPPER_3DAYS.
                return new SpannableStringBuilder(MpApplication.getAppContext().getString(wideScreen ? R.string.dagTopperDescription :
                                                                                                            R.string.dagTopperDaysMessage));
            case DAG_TOPPER_3DAYS:
                return new SpannableStringBuilder(MpApplication.getAppContext().getString(R.string.dagTopperDaysMessage));
            case DAG_TOPPER_7DAYS:
                return new SpannableStringBuilder(MpApplication.getAppContext().getString(R.string.topAdDaysMessage));
            case BUMP_UP:
                return new SpannableStringBuilder(MpApplication.getAppContext().getString(R.string.bumpUpDaysMessage));
            default:
                return new SpannableStringBuilder("");
        }
    }

    /**
     * DAG_TOPPER_3DAYS and any unlisted type fall through to 0, meaning no image.
     */
    private static int getSingleFeatureImageResource(AdFeatureType singleFeature) {
        switch (singleFeature) {
            case DAG_TOPPER_7DAYS:
                return R.drawable.feature_topadvertentie;
            case DAG_TOPPER:
                return R.drawable.feature_dagtopper;
            case BUMP_UP:
                return R.drawable.feature_omhoogplaatsen;
            case BLIKVANGER:
                return R.drawable.feature_homepaginaadvertentie;
            case URGENCY:
                return R.drawable.feature_opvalsticker;
            default:
                return 0;
        }
    }

    /**
     * When there are no original fees, originalPrice equals price, so the page is never marked
     * discounted. For example, a fee of 295 against an original of 495 picks the discounted
     * layout, while 495 against 495 picks the plain one.
     */
    private View initSingleFeatureView(LayoutInflater inflater, @Nullable ViewGroup container) {

        // Set the basics
        AdFeatureType singleFeatureType = getDialogConfig().getAvailableFeatures().getOnlyAvailableFeatureType();
        FeatureFees fees = getDialogConfig().featureFees;
        FeatureFees originalFees = getDialogConfig().originalFeatureFees;
        Integer price = fees.getDisplayPriceFor(singleFeatureType);
        Integer originalPrice = originalFees == null ?
                    price :
                    originalFees.getDisplayPriceFor(singleFeatureType);

        // A feature without a display price stops with an AssertionError instead of showing an
        // empty price.
        if (price == null || originalPrice == null) {
            throw new AssertionError("Unsupported");
        }

        // Strictly lower only, so an equal or higher current price uses the plain layout.
        boolean discounted = price < originalPrice;
        // Inflate the root layout
        View menuView = discounted ?
                inflater.inflate(R.layout.feature_fees_single_feature_layout_discounted, container, false) :
                inflater.inflate(R.layout.feature_fees_single_feature_layout, container, false);

        // Set the callback for the ok button
        ((TextView)menuView.findViewById(R.id.okButtonSingleFeature)).setOnClickListener(this);

        // Fill the layout for the single feature
        if (singleFeatureType != null) {
            // Filling happens only after the OK listener is set. If the type is null, an error
            // dialog is shown instead and the unfilled layout is still returned.
            fillSingleFeatureLayout(menuView, price, originalPrice, singleFeatureType, discounted);
        } else {
            InfoDialogFragment.showWithMessage(getActivity().getString(R.string.unknownError), getActivity());
        }
        return menuView;
    }

    /**
     * Does nothing when the presenter has no upcall config. The caller has already made the view
     * visible, so it then keeps whatever text the layout gives it.
     */
    private void setupUpCallText(TextView upcallTextView) {
        if (getPresenter().getUpcallConfig() != null) {
            // bareUpcallText is a format string that receives the euro-formatted upcall price.
            String upcallMessage = String.format(getResources().getString(R.string.bareUpcallText),
                    PriceUtils.centsToEuroString(getPresenter().getUpcallConfig().getUpcallPriceInCents()));

            upcallTextView.setText(upcallMessage);

            upcallTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPresenter().onUpcallClick();
                }
            });
        }
    }

    /**
     * Reads the presenter's selection, appends the single feature, writes the list back and only
     * then submits, so the submission sees the added feature.
     */
    private void submitPage() {
        // Add the single feature to the current selection
        AdFeatureType singleFeatureType = getDialogConfig().getAvailableFeatures().getOnlyAvailableFeatureType();
        ArrayList<AdFeatureType> currentSelection = getPresenter().getCurrentSelection();
        currentSelection.add(singleFeatureType);
        getPresenter().setCurrentSelection(currentSelection);
        getPresenter().submitPage();
    }

    /********************************************************************
     * ACTIVITY LIFECYCLE
     */
    @Override
    public void onBackPressed() {
        // The back button behaves like the cancel button.
        getPresenter().cancelPage();
    }


    /********************************************************************
     * CLICK LISTENERS
     */
    @Override
    public void onClick(View v) {
        // The multi-feature OK id doesn't belong on this page and fails hard. Ids not listed are
        // ignored.
        switch (v.getId()) {
            case R.id.cancelButton:
                getPresenter().cancelPage();
                break;
            case R.id.okButton:
                throw new AssertionError("Unsupported");
            case R.id.okButtonSingleFeature:
                submitPage();
                break;
        }
    }


    /********************************************************************
     * FRAGMENT LIFECYCLE
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null feature set or more than one available feature ends with an AssertionError.
        FeatureFeeDialogConfig.AvailableFeatures availableFeatures = getDialogConfig().getAvailableFeatures();
        if ((availableFeatures != null) && availableFeatures.hasOnlyOneFeatureAvailable()) {
            return initSingleFeatureView(inflater, container);
        } else {
            throw new AssertionError("Unsupported");
        }
    }

}
