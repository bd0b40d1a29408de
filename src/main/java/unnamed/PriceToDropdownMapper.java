/*
 * Turns the basic refine data into the view state of the price-to dropdown. The label shows the
 * first selected price-to value, formatted through the string provider. When nothing is selected,
 * it shows a plain price-to label instead.
 */
package unnamed;

import com.evtetec.android.feature.search.data.SearchAttribute;
import com.evtetec.android.feature.search.data.SearchAttributeValue;
import com.evtetec.android.feature.search.widget.HzDropdownWidget;

import java.util.List;

import kotlin.collections.CollectionsKt;
import nl.brisabex.android.features.searchrefine.presentation.datamodel.SearchRefineBasicModel;
import nl.brisabex.android.features.searchrefine.presentation.datamodel.SearchRefineBasicModelExtensions;

@InferredStability(parameters = 0)
public final class PriceToDropdownMapper extends DataMapper<SearchRefineBasicModel.SearchRefineBasicDataModel, HzDropdownWidget.ViewState> {
    public static final int $stable = 8;

    @KotlinNotNull
    private final StringProvider stringProvider;

    @Override
    @KotlinNotNull
    public HzDropdownWidget.ViewState map(@KotlinNotNull SearchRefineBasicModel.SearchRefineBasicDataModel input) {
        KotlinIntrinsics.checkNotNullParameter(input, "input");
        SearchAttribute priceToSelected = SearchRefineBasicModelExtensions.getPriceToSelected(input);

        String translatedString;

        List<SearchAttributeValue> values;
        SearchAttributeValue valueInput = null;
        // Any null step gives null: no price-to attribute, no value list, or an empty list. For
        // example, a list whose first value is named 500 gives 500, and later values are ignored.
        String valueOutput = (priceToSelected == null || (values = priceToSelected.getValues()) == null
                || (valueInput = (SearchAttributeValue) CollectionsKt.firstOrNull(values)) == null)
                ? null
                : valueInput.getName();


        if (valueOutput != null) {
            // The value is inserted into a translated pattern rather than shown bare.
            translatedString = this.stringProvider.getTranslatedString(SearchStringResources.string.refineToWithValue, valueOutput);

        } else {
            translatedString = null;
        }
        // Only the label varies between calls, and the other arguments are fixed, so both boolean
        // flags are always false. A null translated string falls back to the generic price-to
        // text.
        return new HzDropdownWidget.ViewState(false, false, null, translatedString != null ? translatedString : this.stringProvider.getTranslatedString(ResourceIds.StringIds.searchPriceTo), 7, null);
    }

    public PriceToDropdownMapper(@KotlinNotNull StringProvider stringProvider) {
        super();
        // Fails at construction if the provider is null, so map can use it without checks.
        KotlinIntrinsics.checkNotNullParameter(stringProvider, "stringProvider");
        this.stringProvider = stringProvider;
    }
}
