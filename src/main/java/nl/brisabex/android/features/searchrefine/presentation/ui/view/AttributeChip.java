/*
 * Represents a refine chip for the mileage and construction-year car attributes and handles taps
 * on it. The display text comes from the session's SearchParams: mileage from the kilometer
 * fields, construction year from the matching range attribute, both formatted by one shared
 * CarAttributesFormatter. A tap either reports the attribute to the supplied
 * SearchItemClickListener or, without one, opens an integer range dialog. The dialog's result goes
 * to the activity, or failing that to the target fragment, if it implements PriceRangeListener.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.view;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.datamodel.SearchNonAttributeEnum;
import com.evtetec.android.core.datamodel.search.RangeAttributeBody;
import com.evtetec.android.core.datamodel.search.SearchParams;
import com.evtetec.android.feature.search.data.SearchAttribute;

import nl.brisabex.android.features.searchrefine.SearchRefineSource;

import org.koin.java.KoinJavaComponent;

import unnamed.CarAttributesFormatter;
import unnamed.ResourceIds;
import unnamed.SearchSession;
import unnamed.SearchItemClickListener;
import unnamed.PriceRangeListener;
import unnamed.SpecialAttributeHelper;
import unnamed.Nullable2;

public class AttributeChip extends RefineItemView {

    private final SearchAttribute attribute;

    private final SearchSession searchSession;

    /**
     * Resolved from Koin in the static initializer, so Koin must be started before this class is
     * first loaded.
     */
    private static final CarAttributesFormatter carAttributesFormatter = KoinJavaComponent.get(CarAttributesFormatter.class);

    @Nullable2
    private SearchItemClickListener listener;

    @Override
    public String getDisplayValue() {
        // Reads searchSession.searchParams on every call, so the text follows the session's
        // current parameters.
        return getDisplayValue(attribute, searchSession.searchParams);
    }

    /**
     * Any attribute that is neither mileage nor construction year gives "". For construction year,
     * the first range body with the construction-year key supplies both bounds; if there is none,
     * both bounds go to the formatter as null.
     */
    public static String getDisplayValue(SearchAttribute attribute, SearchParams searchParams) {
        String returnValue = "";
        if (SpecialAttributeHelper.isSpecialAttributeType(attribute, SearchNonAttributeEnum.ATTRIBUTE_MILEAGE)) {
            returnValue = carAttributesFormatter.getKilometersDisplayValue(searchParams.getFromKilometers(), searchParams.getToKilometers());
        } else if (SpecialAttributeHelper.isSpecialAttributeType(attribute, SearchNonAttributeEnum.ATTRIBUTE_CONSTRUCTION_YEAR)) {
            Integer constructionYearFrom = null, constructionYearTo = null;
            for (RangeAttributeBody rangeAttributeBody : searchParams.getRangeAttributes()) {
                if (rangeAttributeBody.getAttributeKey().equals(SearchNonAttributeEnum.ATTRIBUTE_CONSTRUCTION_YEAR.getKey())) {
                    constructionYearFrom = rangeAttributeBody.getFrom();
                    constructionYearTo = rangeAttributeBody.getTo();
                    break;
                }
            }
            returnValue = carAttributesFormatter.getConstructionYearDisplayValue(constructionYearFrom, constructionYearTo);
        }
        return returnValue;
    }


    private AttributeChip(SearchSession searchSession, SearchAttribute attribute, @Nullable2 SearchItemClickListener listener) {
        this.attribute = attribute;
        this.searchSession = searchSession;
        this.listener = listener;
    }

    public static AttributeChip createFor(SearchSession searchSession, SearchAttribute attribute, @Nullable2 SearchItemClickListener listener) {
        return new AttributeChip(searchSession, attribute, listener);
    }

    /**
     * A supplied listener takes precedence over the built-in dialogs. Attributes of neither
     * special type do nothing on click.
     */
    public static void handleAttributeClick(SearchSession searchSession, SearchAttribute searchAttribute, FragmentActivity parentActivity, Fragment parentFragment, SearchRefineSource source, @Nullable2 SearchItemClickListener listener) {

        if (SpecialAttributeHelper.isSpecialAttributeType(searchAttribute, SearchNonAttributeEnum.ATTRIBUTE_MILEAGE)) {
            if (listener != null) {
                listener.onItemNonAttributeClickListener(searchSession, SearchNonAttributeEnum.ATTRIBUTE_MILEAGE);
            } else {
                handleMileageClick(searchSession.searchParams, parentActivity, searchAttribute.getName(), parentFragment, source);
            }

        } else if (SpecialAttributeHelper.isSpecialAttributeType(searchAttribute, SearchNonAttributeEnum.ATTRIBUTE_CONSTRUCTION_YEAR)) {
            if (listener != null) {
                listener.onItemNonAttributeClickListener(searchSession, SearchNonAttributeEnum.ATTRIBUTE_CONSTRUCTION_YEAR);
            } else {
                handleConstructionYearClick(searchSession.searchParams, parentActivity, searchAttribute.getName(), parentFragment, source);
            }
        }

    }


    private static void handleConstructionYearClick(SearchParams searchParams, FragmentActivity parentActivity, final String title, Fragment targetFragment, final SearchRefineSource source) {

        Integer fromValue = null;
        Integer toValue = null;
        for (RangeAttributeBody rangeAttributeBody : searchParams.getRangeAttributes()) {
            if (rangeAttributeBody.getAttributeKey().equals(SearchNonAttributeEnum.ATTRIBUTE_CONSTRUCTION_YEAR.getKey())) {
                fromValue = rangeAttributeBody.getFrom();
                toValue = rangeAttributeBody.getTo();
                break;
            }
        }

        // Missing bounds are passed as null here, while the mileage path passes -1. The chosen
        // range goes to the activity first, and to the target fragment only if the activity does
        // not implement PriceRangeListener; if neither does, nothing is notified.
        showIntegerRangeSelectionDialog(parentActivity, title, fromValue, toValue, -1, -1,
                (from, to) -> {
                    if (parentActivity instanceof PriceRangeListener) {
                        ((PriceRangeListener) parentActivity).automotiveConstructionRangeSelected(from, to, source);
                    } else if (targetFragment instanceof PriceRangeListener) {
                        ((PriceRangeListener) targetFragment).automotiveConstructionRangeSelected(from, to, source);
                    }

                }
        );
    }

    private static void handleMileageClick(SearchParams searchParams, FragmentActivity parentActivity, final String title, Fragment targetFragment, final SearchRefineSource source) {
        // Unset kilometer bounds become -1 before the dialog opens, and kmHint is passed in. For
        // example, fromKilometers null and toKilometers 50000 open the dialog with -1 and 50000.
        // The result is routed the same way, activity first and then target fragment.
        showIntegerRangeSelectionDialog(parentActivity, title, searchParams.getFromKilometers() == null ? -1 : searchParams.getFromKilometers(), searchParams.getToKilometers() == null ? -1 : searchParams.getToKilometers(), -1, ResourceIds.string.kmHint, (from, to) -> {
            if (parentActivity instanceof PriceRangeListener) {
                ((PriceRangeListener) parentActivity).automotiveMileageRangeSelected(from, to, source);
            } else if (targetFragment instanceof PriceRangeListener) {
                ((PriceRangeListener) targetFragment).automotiveMileageRangeSelected(from, to, source);
            }

        });
    }

    public static boolean isMileageOrConstructionYearAttribute(SearchAttribute searchAttribute) {
        return SpecialAttributeHelper.isSpecialAttributeType(searchAttribute, SearchNonAttributeEnum.ATTRIBUTE_MILEAGE, SearchNonAttributeEnum.ATTRIBUTE_CONSTRUCTION_YEAR);
    }


    @Override
    public View.OnClickListener getClickListener(FragmentActivity parentActivity, Fragment targetFragment, SearchRefineSource source, @Nullable2 SearchItemClickListener listener) {
        // The lambda captures the session and the attribute, so the parameters are read at tap
        // time, not when the listener is created.
        return view -> handleAttributeClick(searchSession, attribute, parentActivity, targetFragment, source, listener);
    }

    @Override
    protected String getDisplayTitle() {
        return attribute.getName();
    }
}
