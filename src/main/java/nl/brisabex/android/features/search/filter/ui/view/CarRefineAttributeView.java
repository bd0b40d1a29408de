/*
 * Serves the mileage and construction-year filters of a car search: each shows its current range
 * as row text and, when clicked, opens a from/to integer dialog prefilled from the search
 * parameters. handleAttributeClick picks the dialog by the attribute's special type, and the
 * dialog's listener hands the chosen range to whichever of the activity or target fragment
 * implements RefineSelectionListener. The static entry points let other callers reuse the same
 * dialogs and pass refineSearchFromChips through, while rows pass false.
 */
package nl.brisabex.android.features.search.filter.ui.view;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import nl.brisabex.android.R;
import nl.brisabex.android.activity.cars.CarAttributesFormatter;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.capi.json.JsonSearchResult;
import nl.brisabex.android.datamodel.SpecialAttributeTypes;
import nl.brisabex.android.datamodel.SpecialAttributeTypesKt;
import nl.brisabex.android.features.search.filter.listener.RefineSelectionListener;

public class CarRefineAttributeView extends RefineAttributeView {

    /**
     * Static, so one formatter instance is shared by every row and by the static getDisplayValue.
     */
    private static final CarAttributesFormatter carAttributesFormatter = new CarAttributesFormatter();

    private final JsonSearchResult.SearchAttribute attribute;
    private final SearchParams searchParams;

    private CarRefineAttributeView(SearchParams searchParams, JsonSearchResult.SearchAttribute attribute) {
        this.attribute = attribute;
        this.searchParams = searchParams;
    }

    public static CarRefineAttributeView createFor(SearchParams searchParams, JsonSearchResult.SearchAttribute attribute) {
        return new CarRefineAttributeView(searchParams, attribute);
    }

    /**
     * Attributes that match neither special type fall through both checks and open nothing; the
     * attribute name doubles as the dialog title.
     */
    public static void handleAttributeClick(final JsonSearchResult.SearchAttribute attribute, SearchParams searchParams, FragmentActivity fragmentActivity, Fragment target, boolean refineSearchFromChips) {
        if (SpecialAttributeTypesKt.isSpecialAttributeType(attribute, SpecialAttributeTypes.ATTRIBUTE_KEY_MILEAGE)) {
            handleMileageClick(searchParams, fragmentActivity, attribute.name, target, refineSearchFromChips);
        } else if (SpecialAttributeTypesKt.isSpecialAttributeType(attribute, SpecialAttributeTypes.ATTRIBUTE_KEY_CONSTRUCTION_YEAR)) {
            handleConstructionYearClick(searchParams, fragmentActivity, attribute.name, target, refineSearchFromChips);
        }
    }

    private static void handleConstructionYearClick(SearchParams searchParams, final FragmentActivity fragmentActivity, String dialogTitle, final Fragment target, final boolean refineSearchFromChips) {
        IntegerRangeSelectedListener listener = new IntegerRangeSelectedListener() {
            @Override
            public void rangeSelected(Integer fromValue, Integer toValue) {
                // The activity is asked first; the target fragment only gets the range if the
                // activity is not a RefineSelectionListener, and if neither is, the selection is
                // dropped. Either value may be null when its field was left empty or could not be
                // parsed.
                if (fragmentActivity instanceof RefineSelectionListener) {
                    ((RefineSelectionListener) fragmentActivity).automotiveConstructionRangeSelected(fromValue, toValue, refineSearchFromChips);
                } else if (target instanceof RefineSelectionListener) {
                    ((RefineSelectionListener) target).automotiveConstructionRangeSelected(fromValue, toValue, refineSearchFromChips);
                }
            }
        };

        // A null bound becomes -1, which equals NO_VALUE_SPECIFIED, so that field opens empty; for
        // example from null and to 2015 gives an empty from field and 2015 in the to field.
        int initialFromYear =  searchParams.getFromConstructionYear() == null ? -1 : searchParams.getFromConstructionYear();
        int initialToYear =  searchParams.getToConstructionYear() == null ? -1 : searchParams.getToConstructionYear();
        // Both label arguments are NO_VALUE_SPECIFIED, so neither a prefix nor a postfix label is
        // shown for years.
        showIntegerRangeSelectionDialog(fragmentActivity, dialogTitle, initialFromYear, initialToYear, NO_VALUE_SPECIFIED, NO_VALUE_SPECIFIED, listener);
    }

    private static void handleMileageClick(SearchParams searchParams, final FragmentActivity fragmentActivity, String dialogTitle, final Fragment target, final boolean refineSearchFromChips) {
        IntegerRangeSelectedListener listener = new IntegerRangeSelectedListener() {
            @Override
            public void rangeSelected(Integer fromValue, Integer toValue) {
                if (fragmentActivity instanceof RefineSelectionListener) {
                    ((RefineSelectionListener) fragmentActivity).automotiveMileageRangeSelected(fromValue, toValue, refineSearchFromChips);
                } else if (target instanceof RefineSelectionListener) {
                    ((RefineSelectionListener) target).automotiveMileageRangeSelected(fromValue, toValue, refineSearchFromChips);
                }
            }
        };

        int  initialFromKilometer =  searchParams.getFromKilometers() == null ? -1 : searchParams.getFromKilometers();
        int  initialToKilometer =  searchParams.getToKilometers() == null ? -1 : searchParams.getToKilometers();
        // Unlike the year dialog, the kilometre hint appears as the postfix label beside both
        // fields.
        showIntegerRangeSelectionDialog(fragmentActivity, dialogTitle, initialFromKilometer, initialToKilometer, NO_VALUE_SPECIFIED, R.string.kmHint, listener);
    }

    /**
     * Checks the attribute against both the mileage and construction-year keys in one call, the
     * same two types that handleAttributeClick and getDisplayValue act on.
     */
    public static boolean isMileageOrConstructionYearAttribute(JsonSearchResult.SearchAttribute target) {
        return SpecialAttributeTypesKt.isSpecialAttributeType(target, SpecialAttributeTypes.ATTRIBUTE_KEY_MILEAGE, SpecialAttributeTypes.ATTRIBUTE_KEY_CONSTRUCTION_YEAR);

    }

    @Override
    public View.OnClickListener getClickListener(final FragmentActivity fragmentActivity, final Fragment target) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows always pass false for refineSearchFromChips; only direct callers of the
                // static method can pass true.
                handleAttributeClick(attribute, searchParams, fragmentActivity, target, false);
            }
        };

    }

    @Override
    protected String getDisplayTitle() {
        return attribute.name;
    }

    @Override
    public String getDisplayValue() {
        return getDisplayValue(attribute, searchParams);
    }

    /**
     * Formats the range stored in the search parameters according to the attribute's type,
     * kilometres for mileage and years for construction year, handing the formatter the raw
     * nullable bounds.
     */
    public static String getDisplayValue(JsonSearchResult.SearchAttribute refineAttribute, final SearchParams searchParams) {
        if (SpecialAttributeTypesKt.isSpecialAttributeType(refineAttribute, SpecialAttributeTypes.ATTRIBUTE_KEY_MILEAGE)) {
            return carAttributesFormatter.getKilometersDisplayValue(searchParams.getFromKilometers(), searchParams.getToKilometers());
        } else if (SpecialAttributeTypesKt.isSpecialAttributeType(refineAttribute, SpecialAttributeTypes.ATTRIBUTE_KEY_CONSTRUCTION_YEAR)) {
            return carAttributesFormatter.getConstructionYearDisplayValue(searchParams.getFromConstructionYear(), searchParams.getToConstructionYear());
        }
        // Any other attribute type yields an empty value, not null.
        return "";
    }
}
