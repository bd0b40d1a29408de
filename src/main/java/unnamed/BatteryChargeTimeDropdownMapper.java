/*
 * Maps the search-refine state to the view state of the charging-time dropdown. The dropdown is
 * visible only while the EV tab is selected. Its label is a translated string: with a
 * charging-time range selected, the range's name is inserted into a template; with no selection, a
 * plain title is used.
 */
package unnamed;

import com.evtetec.android.core.datamodel.search.RangeAttributeBody;
import com.evtetec.android.feature.search.widget.HzDropdownWidget;

import nl.brisabex.android.features.searchrefine.data.L1TabId;
import nl.brisabex.android.features.searchrefine.presentation.datamodel.SearchRefineBasicModel;
import nl.brisabex.android.features.searchrefine.presentation.datamodel.SearchRefineSelections;

@StabilityInferred(parameters = 0)
public final class BatteryChargeTimeDropdownMapper extends BaseMapper<SearchRefineBasicModel.SearchRefineBasicDataModel, HzDropdownWidget.ViewState> {
    public static final int $stable = 8;

    @NotNull
    private final StringProvider stringProvider;

    public BatteryChargeTimeDropdownMapper(@NotNull StringProvider stringProvider) {
        Intrinsics.checkNotNullParameter(stringProvider, "stringProvider");
        this.stringProvider = stringProvider;
    }

    /**
     * True only when the selected first-level tab is EV, so every other tab hides the dropdown.
     */
    private final boolean isVisible(SearchRefineBasicModel.SearchRefineBasicDataModel input) {
        return input.getTabSelected().getL1TabId() == L1TabId.EV;
    }

    @Override
    @NotNull
    public HzDropdownWidget.ViewState map(@NotNull SearchRefineBasicModel.SearchRefineBasicDataModel input) {
        Intrinsics.checkNotNullParameter(input, "input");
        RangeAttributeBody range = SearchRefineSelections.getBatterChargeTimeSelected(input);
        // Null when no range is selected or the selected range has no name; both cases fall
        // through to the plain title.
        String name = range != null ? range.getName() : null;
        // With a range named "2 hours", the refineToWithValue resource receives "2 hours" as its
        // argument; otherwise refineChargingTimeTitle is used with no argument.
        String string = name != null ? stringProvider.getTranslatedString(R.string.refineToWithValue, name)
                : stringProvider.getTranslatedString(R.string.refineChargingTimeTitle);
        return new HzDropdownWidget.ViewState(isVisible(input), false, null, string, 6, null);
    }
}
