/*
 * Refine-list entry for two special automotive attributes, mileage and construction year, each
 * edited through an integer range dialog. The static handleAttributeClick does the work. If a
 * RefineAttributeClickListener is given, it is only told which special attribute was clicked.
 * Otherwise a range dialog opens, prefilled from the session's SearchParams. The chosen range goes
 * to the activity if it implements RefineSelectionListener, and otherwise to the fragment. The
 * display value is formatted from the same SearchParams bounds by one shared
 * CarAttributesFormatter.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.view;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import nl.brisabex.android.R;
import nl.brisabex.android.capi.json.JsonSearchResult.SearchAttribute;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.activity.cars.CarAttributesFormatter;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.activity.search.SearchSession;
import nl.brisabex.android.datamodel.SearchNonAttributeEnum;
import nl.brisabex.android.datamodel.SearchNonAttributeEnumKt;
import nl.brisabex.android.features.searchrefine.SearchRefineSource;
import nl.brisabex.android.features.searchrefine.domain.listener.RefineSelectionListener;

public class CarRefineAttributeView extends RefineAttributeView {
    /**
     * Created once, when the class loads, from the application context. It is shared by every
     * instance and by the static getDisplayValue.
     */
    private static final CarAttributesFormatter carAttributesFormatter = new CarAttributesFormatter(MpApplication.getAppContext());

    private final SearchSession searchSession;
    private final SearchAttribute attribute;
    @Nullable
    private RefineAttributeClickListener listener;

    /**
     * Private constructor; createFor is the way to build an instance.
     */
    private CarRefineAttributeView(SearchSession searchSession, SearchAttribute attribute, @Nullable RefineAttributeClickListener listener) {
        this.attribute = attribute;
        this.searchSession = searchSession;
        this.listener = listener;
    }

    public static CarRefineAttributeView createFor(SearchSession searchSession,
                                                   SearchAttribute attribute,
                                                   @Nullable RefineAttributeClickListener listener) {
        return new CarRefineAttributeView(searchSession, attribute, listener);
    }

    /**
     * Mileage is checked before construction year. An attribute that matches neither type makes
     * the click do nothing.
     */
    public static void handleAttributeClick(SearchSession searchSession, SearchAttribute attribute, FragmentActivity fragmentActivity, Fragment fragment, SearchRefineSource searchRefineSource, @Nullable RefineAttributeClickListener listener) {

        if (SearchNonAttributeEnumKt.isSpecialAttributeType(attribute, SearchNonAttributeEnum.ATTRIBUTE_MILEAGE)) {
            if (listener != null) {
                listener.onItemNonAttributeClickListener(searchSession, SearchNonAttributeEnum.ATTRIBUTE_MILEAGE);
            } else {
                CarRefineAttributeView.handleMileageClick(searchSession.searchParams, fragmentActivity, attribute.getName(), fragment, searchRefineSource);
            }
        } else {
            if (SearchNonAttributeEnumKt.isSpecialAttributeType(attribute, SearchNonAttributeEnum.ATTRIBUTE_CONSTRUCTION_YEAR)) {
                if (listener != null) {
                    listener.onItemNonAttributeClickListener(searchSession, SearchNonAttributeEnum.ATTRIBUTE_CONSTRUCTION_YEAR);
                } else {
                    CarRefineAttributeView.handleConstructionYearClick(searchSession.searchParams, fragmentActivity, attribute.getName(), fragment, searchRefineSource);
                }
            }
        }
    }

    /**
     * Null bounds become -1 before they reach the dialog. For example, no lower bound and an upper
     * bound of 50000 are passed as -1 and 50000. This variant passes R.string.kmHint where the
     * construction-year variant passes -1.
     */
    private static void handleMileageClick(SearchParams searchParams, FragmentActivity fragmentActivity, String title, @Nullable Fragment fragment, SearchRefineSource searchRefineSource) {
        RefineAttributeView.showIntegerRangeSelectionDialog(fragmentActivity, title,
                searchParams.getFromKilometers() == null ? -1 : searchParams.getFromKilometers(),
                searchParams.getToKilometers() == null ? -1 : searchParams.getToKilometers(),
                -1, R.string.kmHint, (from, to) -> {
                    // The activity takes precedence over the fragment. If neither implements
                    // RefineSelectionListener, nothing receives the chosen range.
                    if (fragmentActivity instanceof RefineSelectionListener) {
                        ((RefineSelectionListener) fragmentActivity).automotiveMileageRangeSelected(from, to, searchRefineSource);
                    } else {
                        if (fragment instanceof RefineSelectionListener) {
                            ((RefineSelectionListener) fragment).automotiveMileageRangeSelected(from, to, searchRefineSource);
                        }
                    }
                });
    }

    /**
     * Same flow as mileage, but with the construction-year bounds, -1 for both trailing int
     * arguments, and the construction range callback.
     */
    private static void handleConstructionYearClick(SearchParams searchParams, FragmentActivity fragmentActivity, String title, @Nullable Fragment fragment, SearchRefineSource searchRefineSource) {
        RefineAttributeView.showIntegerRangeSelectionDialog(fragmentActivity, title,
                searchParams.getFromConstructionYear() == null ? -1 : searchParams.getFromConstructionYear(),
                searchParams.getToConstructionYear() == null ? -1 : searchParams.getToConstructionYear(),
                -1, -1, (from, to) -> {
                    if (fragmentActivity instanceof RefineSelectionListener) {
                        ((RefineSelectionListener) fragmentActivity).automotiveConstructionRangeSelected(from, to, searchRefineSource);
                    } else {
                        if (fragment instanceof RefineSelectionListener) {
                            ((RefineSelectionListener) fragment).automotiveConstructionRangeSelected(from, to, searchRefineSource);
                        }
                    }
                });
    }

    /**
     * A single call checks the attribute against both special types.
     */
    public static boolean isMileageOrConstructionYearAttribute(SearchAttribute attribute) {
        return SearchNonAttributeEnumKt.isSpecialAttributeType(attribute, SearchNonAttributeEnum.ATTRIBUTE_MILEAGE,
                SearchNonAttributeEnum.ATTRIBUTE_CONSTRUCTION_YEAR);
    }


    @Override
    public View.OnClickListener getClickListener(FragmentActivity fragmentActivity, Fragment fragment, SearchRefineSource searchRefineSource, @Nullable RefineAttributeClickListener listener) {
        // The returned listener captures this view's session and attribute. The listener argument
        // given here decides between forwarding the click and opening the dialog.
        return view -> CarRefineAttributeView.handleAttributeClick(searchSession, attribute, fragmentActivity, fragment, searchRefineSource, listener);
    }

    @Override
    protected String getDisplayTitle() {
        return attribute.getName();
    }

    @Override
    public String getDisplayValue() {
        return getDisplayValue(attribute, searchSession.searchParams);
    }

    /**
     * Static so the value can be formatted without an instance. Attributes of neither special type
     * yield an empty string.
     */
    public static String getDisplayValue(SearchAttribute attribute, SearchParams searchParams) {
        if (SearchNonAttributeEnumKt.isSpecialAttributeType(attribute, SearchNonAttributeEnum.ATTRIBUTE_MILEAGE)) {
            return carAttributesFormatter.getKilometersDisplayValue(searchParams.getFromKilometers(), searchParams.getToKilometers());
        }
        if (SearchNonAttributeEnumKt.isSpecialAttributeType(attribute, SearchNonAttributeEnum.ATTRIBUTE_CONSTRUCTION_YEAR)) {
            return carAttributesFormatter.getConstructionYearDisplayValue(searchParams.getFromConstructionYear(), searchParams.getToConstructionYear());
        }
        return "";
    }
}
