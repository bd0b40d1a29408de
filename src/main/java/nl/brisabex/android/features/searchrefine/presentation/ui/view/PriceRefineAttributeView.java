/*
 * Refine row and dialog for the price range of a search. Prices are kept in cents on the session's
 * SearchParams. getDisplayValue turns them into text, using CarAttributesFormatter when the main
 * category id is 91 and getDisplayPrice otherwise. A click either goes to the supplied
 * RefineAttributeClickListener or opens the shared integer range dialog in whole euros. The chosen
 * euros are then converted back to cents for whichever of the activity or the fragment implements
 * RefineSelectionListener.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.view;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import nl.brisabex.android.datamodel.SearchNonAttributeEnum;

import nl.brisabex.android.features.searchrefine.SearchRefineSource;


import nl.brisabex.android.activity.cars.CarAttributesFormatter;
import nl.brisabex.android.MpApplication;
import androidx.annotation.Nullable;
import nl.brisabex.android.utils.PriceUtils;
import nl.brisabex.android.features.searchrefine.domain.listener.RefineSelectionListener;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.search.SearchSession;

public class PriceRefineAttributeView
    extends RefineAttributeView
{
    /**
     * Kept by reference, so the display value and the click handling read the prices from its
     * params each time.
     */
    private final SearchSession searchSession;
    private final CarAttributesFormatter carAttributesFormatter;

    private PriceRefineAttributeView( SearchSession searchSession )
    {
        this.carAttributesFormatter = new CarAttributesFormatter( MpApplication.getAppContext() );
        this.searchSession = searchSession;
    }

    public static PriceRefineAttributeView createFor( SearchSession searchSession )
    {
        return new PriceRefineAttributeView( searchSession );
    }

    @Override
    protected String getDisplayTitle()
    {
        return getDisplayTitle( MpApplication.getAppContext() );
    }

    @Override
    public String getDisplayValue()
    {
        if( this.isCarsRefine() ) {
            return carAttributesFormatter.getPriceDisplayValue(
                this.searchSession.searchParams.getFromPriceInCents(),
                this.searchSession.searchParams.getToPriceInCents() );
        }
        return getDisplayPrice(
            this.searchSession.searchParams.getFromPriceInCents(),
            this.searchSession.searchParams.getToPriceInCents() );
    }

    private boolean isCarsRefine() {
        // Only a main category id of exactly 91 switches to the car price formatting.
        return this.searchSession.searchParams.getMainCategoryId() == 91;
    }

    @Override
    public View.OnClickListener
    getClickListener(
        FragmentActivity activity,
        Fragment fragment,
        SearchRefineSource searchRefineSource,
        @Nullable RefineAttributeClickListener listener )
    {
        return v -> handlePriceViewClick( activity, fragment,
            this.searchSession, searchRefineSource, listener );
    }

    protected String getDisplayTitle( Context context )
    {
        return context.getString( R.string.refinePriceTitle );
    }

    public static String getDisplayPrice( @Nullable Integer fromPrice, @Nullable Integer toPrice )
    {
        return getDisplayPrice( MpApplication.getAppContext(), fromPrice, toPrice );
    }

    /**
     * Null means unset and is mapped to -1. The cases are checked in order: both unset gives the
     * no-price text; a to price of exactly 0 gives the free text, even when a from price is set;
     * then come the open-ended ranges, then a closed range. For example, from 1000 and to null
     * gives the from text with centsToEuroString(1000), while from 500 and to 0 gives the free
     * text.
     */
    public static String getDisplayPrice(
        Context context,
        @Nullable Integer fromPrice,
        @Nullable Integer toPrice )
    {
        // Assure no nulls
        int priceFrom = fromPrice == null ? -1 : fromPrice;
        int priceTo = toPrice == null ? -1 : toPrice;

        if( priceFrom == -1 && priceTo == -1 ) {
            return getNoPriceSelectedText( context );
        } else if( priceTo == 0 ) {
            return context.getString( R.string.priceTypeFree );
        } else if( priceFrom == -1 ) {
            return context.getString(
                R.string.upToAndIncluding,
                PriceUtils.centsToEuroString( priceTo ) );
        } else if( priceTo == -1 ) {
            return context.getString(
                R.string.genericRangeFromLowerCase,
                PriceUtils.centsToEuroString( priceFrom ) );
        } else {
            return PriceUtils.centsToEuroString( priceFrom ) + " - " +
                PriceUtils.centsToEuroString( priceTo );
        }
    }

    public static String getNoPriceSelectedText()
    {
        return getNoPriceSelectedText( MpApplication.getAppContext() );
    }

    public static String getNoPriceSelectedText( Context context )
    {
        return context.getString( R.string.all );
    }

    private static void
    handlePriceViewClick(
        final FragmentActivity activity,
        final Fragment fragment,
        Integer priceFrom, Integer priceTo,
        final SearchRefineSource searchRefineSource )
    {
        // The dialog works in whole euros, so stored cents are rounded to euros. A value of -1
        // makes the dialog leave that field empty.
        priceFrom = priceFrom == null
            ? -1
            : PriceUtils.centsRoundedToEuros( priceFrom.intValue() );

        priceTo = priceTo == null
            ? -1
            : PriceUtils.centsRoundedToEuros( priceTo.intValue() );

        showIntegerRangeSelectionDialog(
            activity,
            MpApplication.getAppContext().getResources()
                .getString( R.string.priceFromToText ),
            priceFrom,
            priceTo,
            R.string.euroSign,
            -1,
            ( fromEuros, toEuros ) -> {
                // The activity is preferred over the fragment as receiver. If neither implements
                // RefineSelectionListener, the chosen range goes nowhere. Either bound may be null
                // when its field was left empty or was not a number.
                if( activity instanceof RefineSelectionListener ) {
                    // Returns in cents, so we should convert euros to cents
                    ((RefineSelectionListener)activity).priceRangeInCentsSelected(
                        PriceUtils.eurosToCents( fromEuros ),
                        PriceUtils.eurosToCents( toEuros ),
                        searchRefineSource );
                } else if( fragment instanceof RefineSelectionListener ){
                    ((RefineSelectionListener)fragment).priceRangeInCentsSelected(
                        PriceUtils.eurosToCents( fromEuros ),
                        PriceUtils.eurosToCents( toEuros ),
                        searchRefineSource );
                }
            }
        );
    }

    public static void
    handlePriceViewClick(
        FragmentActivity activity,
        Fragment fragment,
        SearchSession searchSession,
        SearchRefineSource searchRefineSource,
        @Nullable RefineAttributeClickListener listener )
    {
        // A non-null listener takes over the click entirely, and no dialog is shown.
        if( listener != null ) {
            listener.onItemNonAttributeClickListener( searchSession, SearchNonAttributeEnum.ATTRIBUTE_PRICE );
        } else {
            handlePriceViewClick(
                activity, fragment,
                searchSession.searchParams.getFromPriceInCents(),
                searchSession.searchParams.getToPriceInCents(),
                searchRefineSource );
        }
    }
}
