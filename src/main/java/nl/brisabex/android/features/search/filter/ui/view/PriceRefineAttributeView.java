/*
 * Backs the price filter row and its from/to dialog. Prices are kept in cents in SearchParams but
 * edited in whole euros: the dialog opens with cents rounded to euros, and its listener converts
 * the entered euros back to cents before handing them to the activity or target fragment that
 * implements RefineSelectionListener. The row text comes from the car formatter for the cars main
 * category and from getDisplayPrice otherwise.
 */
package nl.brisabex.android.features.search.filter.ui.view;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.cars.CarAttributesFormatter;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.features.search.filter.listener.RefineSelectionListener;
import nl.brisabex.android.utils.PriceUtils;

public class PriceRefineAttributeView extends RefineAttributeView {

    /**
     * Resolved once when the class loads, so the application context must be available by then;
     * NO_PRICE_SELECTED_TEXT below is resolved the same way.
     */
    protected static final String TITLE =  MpApplication.getAppContext().getString(R.string.refinePriceTitle);
    private final CarAttributesFormatter carAttributesFormatter = new CarAttributesFormatter();

    public static final String NO_PRICE_SELECTED_TEXT = MpApplication.getAppContext().getString(R.string.all);
    private final SearchParams searchParams;

    private PriceRefineAttributeView(SearchParams searchParams) {
        this.searchParams = searchParams;
    }

    public static PriceRefineAttributeView createFor(SearchParams searchParams) {
        return new PriceRefineAttributeView(searchParams);
    }

    /**
     * Picks a text by which bounds are set, in this order: neither set gives
     * NO_PRICE_SELECTED_TEXT; a to bound of 0 gives the free text; only a to bound gives an up-to
     * text; only a from bound gives a from text; both give the two amounts joined by a dash. For
     * example from 1000 and to null formats 1000 cents into the from text.
     */
    public static String getDisplayPrice(Integer fromPrice, Integer toPrice) {
        if ((fromPrice == null) && (toPrice == null)) {
            return NO_PRICE_SELECTED_TEXT;
        }

        // Checked before the single-bound cases, so from 500 with to 0 still reads as free.
        if (toPrice != null && toPrice == 0) {
            return MpApplication.getAppContext().getString(R.string.priceTypeFree);
        }

        if (fromPrice == null) {
            return MpApplication.getAppContext().getString(R.string.upToAndIncluding, PriceUtils.centsToEuroString(toPrice));
        } else if (toPrice == null) {
            return MpApplication.getAppContext().getString(R.string.genericRangeFromLowerCase, PriceUtils.centsToEuroString(fromPrice));
        }
            return PriceUtils.centsToEuroString(fromPrice) + " - " + PriceUtils.centsToEuroString(toPrice);
    }


    /**
     * Reads both bounds in cents from the parameters and defers to the private overload.
     */
    public static void handlePriceViewClick(final FragmentActivity activity, final Fragment target, SearchParams searchParams, boolean refineSearchFromChips) {
        handlePriceViewClick(activity, target, searchParams.getFromPriceInCents(), searchParams.getToPriceInCents(), refineSearchFromChips);
    }

    // 91 is the main category id of cars
    private boolean isCarsRefine() {
       return (searchParams.getMainCategoryId() == 91);
    }

    @Override
    public View.OnClickListener getClickListener(final FragmentActivity fragmentActivity, final Fragment target) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handlePriceViewClick(fragmentActivity, target, searchParams, false);
            }
        };

    }

    @Override
    protected String getDisplayTitle() {
        return TITLE;
    }

    @Override
    public String getDisplayValue() {
        if (isCarsRefine()) {
            return carAttributesFormatter.getPriceDisplayValue(searchParams.getFromPriceInCents(), searchParams.getToPriceInCents());
        } else {
            return PriceRefineAttributeView.getDisplayPrice(searchParams.getFromPriceInCents(), searchParams.getToPriceInCents());
        }
    }

    private static void handlePriceViewClick(final FragmentActivity fragmentActivity, final Fragment target, Integer initialFromPriceInCents, Integer initialToPriceInCents, final boolean refineSearchFromChips) {
        IntegerRangeSelectedListener listener = new IntegerRangeSelectedListener() {
            @Override
            public void rangeSelected(Integer minAmountInEuros, Integer maxAmountInEuros) {
                // The activity takes precedence over the target fragment; if neither implements
                // RefineSelectionListener, the range is dropped.
                if (fragmentActivity instanceof RefineSelectionListener) {
                    ((RefineSelectionListener) fragmentActivity).priceRangeInCentsSelected(PriceUtils.eurosToCents(minAmountInEuros), PriceUtils.eurosToCents(maxAmountInEuros), refineSearchFromChips);
                } else if (target instanceof RefineSelectionListener) {
                    ((RefineSelectionListener) target).priceRangeInCentsSelected(PriceUtils.eurosToCents(minAmountInEuros), PriceUtils.eurosToCents(maxAmountInEuros), refineSearchFromChips);
                }
            }
        };

        // A null bound becomes -1, which equals NO_VALUE_SPECIFIED, so that field opens empty.
        int initialFromEuros = initialFromPriceInCents == null ? -1 : PriceUtils.centsRoundedToEuros(initialFromPriceInCents);
        int initialToEuros = initialToPriceInCents == null ? -1 : PriceUtils.centsRoundedToEuros(initialToPriceInCents);
        String dialogTitle = MpApplication.getAppContext().getResources().getString(R.string.priceFromToText);
        // The euro sign is shown as a prefix label on both fields, and no postfix label is shown.
        showIntegerRangeSelectionDialog(fragmentActivity, dialogTitle, initialFromEuros, initialToEuros, R.string.euroSign, NO_VALUE_SPECIFIED, listener);
    }

}
