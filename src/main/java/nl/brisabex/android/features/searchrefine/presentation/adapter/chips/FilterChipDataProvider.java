/*
 * Builds the filter chip entries (ChipData) for a search's active filters, using text from
 * SearchParams and the app's string resources. Subclasses supply getChipsData and the chip offset.
 * The protected helpers here turn category, language, location and price into display strings, and
 * processAttributes turns attribute selections into ATTRIBUTE chips. Companion.create picks the
 * car or the general implementation once, by invoking the isCarSearch callback when the provider
 * is created. All four collaborators are set in the constructor, held in final fields and never
 * replaced.
 */
package nl.brisabex.android.features.searchrefine.presentation.adapter.chips;

import android.content.Context;
import android.text.TextUtils;

import com.evtetec.android.core.datamodel.search.RangeAttributeBody;
import com.evtetec.android.core.datamodel.search.SearchParams;
import com.evtetec.android.feature.search.config.ModuleConfig;
import com.evtetec.android.feature.search.data.SearchAttribute;
import com.evtetec.android.feature.search.data.SearchAttributeValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nl.brisabex.android.features.searchrefine.presentation.ui.view.AttributeChip;
import nl.brisabex.android.features.searchrefine.presentation.ui.view.PriceRefineView;

import unnamed.ChipData;
import unnamed.DefaultConstructorMarker;
import unnamed.Function0;
import unnamed.HzSearchLanguageHelper;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Nullable;
import unnamed.NotNull;
import unnamed.ResourceIds;
import unnamed.SourceDebugExtension;
import androidx.compose.runtime.internal.StabilityInferred;
import unnamed.UnaryFunction;
import unnamed.ValuesFormatter;
import unnamed.AttributeDisplayHelper;

@SourceDebugExtension({"SMAP\nFilterChipDataProvider.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FilterChipDataProvider.kt\nnl/brisabex/android/features/searchrefine/presentation/adapter/chips/FilterChipDataProvider\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,204:1\n1#2:205\n*E\n"})
@StabilityInferred(parameters = 0)
public abstract class FilterChipDataProvider {

    @NotNull
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;

    // Resolves the string resources used in the category, location and language text.
    @NotNull
    private final Context context;

    @NotNull
    private final HzSearchLanguageHelper hzSearchLanguageHelper;

    @NotNull
    private final ModuleConfig moduleConfig;

    // Turns a range into chip text in processAttributes, from the names of the values that match
    // the range's bounds.
    @NotNull
    private final ValuesFormatter valuesFormatter;

    // Every dependency is null-checked here, so a missing one fails when the provider is built
    // rather than on the first chip build.
    public FilterChipDataProvider(@NotNull Context context, @NotNull HzSearchLanguageHelper hzSearchLanguageHelper, @NotNull ModuleConfig moduleConfig, @NotNull ValuesFormatter valuesFormatter) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(hzSearchLanguageHelper, "hzSearchLanguageHelper");
        Intrinsics.checkNotNullParameter(moduleConfig, "moduleConfig");
        Intrinsics.checkNotNullParameter(valuesFormatter, "valuesFormatter");
        this.context = context;
        this.hzSearchLanguageHelper = hzSearchLanguageHelper;
        this.moduleConfig = moduleConfig;
        this.valuesFormatter = valuesFormatter;
    }

    public abstract int getAttributeChipOffset();

    @Nullable
    protected final String getCategoryDisplayValue(@NotNull SearchParams searchParams) {
        Intrinsics.checkNotNullParameter(searchParams, "searchParams");
        // When the most detailed category id is 91, the localized browse-all-brands text is
        // appended in parentheses, so category "X" gives "X (<text>)". Otherwise the category name
        // is returned unchanged, and it may be null.
        if (searchParams.getMostDetailedCategoryId() == 91) {
            return searchParams.getMostDetailedCategory() + " (" + this.context.getString(ResourceIds.string.browseAllBrandsText) + ")";
        }
        return searchParams.getMostDetailedCategory();
    }

    @NotNull
    public abstract List<ChipData> getChipsData(@NotNull SearchParams searchParams, @Nullable List<SearchAttribute> list, @NotNull UnaryFunction<? super SearchAttribute, Boolean> unaryFunction);

    @NotNull
    protected final String getLanguageValue(@NotNull SearchParams params) {
        Intrinsics.checkNotNullParameter(params, "params");
        // The language helper formats the selection, using the context for its strings.
        return this.hzSearchLanguageHelper.displayString(this.context, params.getLanguageSelection());
    }

    @NotNull
    protected final String getLocationDisplayValue(@NotNull SearchParams searchParams) {
        Intrinsics.checkNotNullParameter(searchParams, "searchParams");
        // With radius 25 and postcode "1234AB" the result joins "25", the km postfix, the
        // from-infix and "1234AB". A radius of 0 or below gives an empty string, and a null or
        // empty postcode leaves only the distance part.
        StringBuilder sb = new StringBuilder();
        if (searchParams.getRadius() > 0) {
            sb.append(searchParams.getRadius());
            sb.append(this.context.getString(ResourceIds.string.locationDistanceKmPostfix));
            String postcode = searchParams.getPostcode();
            if (!TextUtils.isEmpty(postcode)) {
                sb.append(this.context.getString(ResourceIds.string.locationDistanceFromInfix));
                sb.append(postcode);
            }
        }
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }

    @NotNull
    protected final ModuleConfig getModuleConfig() {
        return this.moduleConfig;
    }

    @NotNull
    protected final String getPriceValue(@Nullable Integer minPrice, @Nullable Integer maxPrice) {
        // getDisplayPrice's no-selection placeholder is replaced by "", so an unset price gives an
        // empty string rather than the placeholder text.
        String displayPrice = PriceRefineView.getDisplayPrice(minPrice, maxPrice);
        if (Intrinsics.areEqual(PriceRefineView.getNoPriceSelectedText(), displayPrice)) {
            displayPrice = "";
        }
        Intrinsics.checkNotNullExpressionValue(displayPrice, "let(...)");
        return displayPrice;
    }

    // Produces one ATTRIBUTE chip per entry in list, in list order; a null list gives an empty
    // result. Each attribute takes the first route that applies. Car-specific attributes use
    // AttributeChip's mileage or construction-year text. Attributes with a range body of the same
    // key get from–to text. All others are rendered from selectedAttributes, looked up by the
    // attribute id.
    @NotNull
    public final ArrayList<ChipData> processAttributes(@Nullable List<SearchAttribute> list, @NotNull Map<String, ? extends ArrayList<String>> selectedAttributes, @NotNull SearchParams searchParams, @NotNull UnaryFunction<? super SearchAttribute, Boolean> isCarsSpecificAttribute) {
        Intrinsics.checkNotNullParameter(selectedAttributes, "selectedAttributes");
        Intrinsics.checkNotNullParameter(searchParams, "searchParams");
        Intrinsics.checkNotNullParameter(isCarsSpecificAttribute, "isCarsSpecificAttribute");
        ArrayList<ChipData> arrayList = new ArrayList<>();
        // The range attributes are read once and scanned again for each non-car attribute.
        Iterable rangeAttributes = searchParams.getRangeAttributes();
        if (list != null) {
            for (SearchAttribute searchAttribute : list) {
                // The car-specific check runs first, so those attributes never reach the range
                // lookup, even when a range body carries their key.
                if (isCarsSpecificAttribute.invoke(searchAttribute).booleanValue()) {
                    arrayList.add(new ChipData(FilterChip.ATTRIBUTE, AttributeChip.getDisplayValue(searchAttribute, searchParams)));
                    continue;
                }
                // This throws if getRangeAttributes returned null, but only once a non-car
                // attribute is reached.
                Intrinsics.checkNotNull(rangeAttributes);
                RangeAttributeBody rangeAttributeBody = null;
                // Linear scan that takes the first range body whose attribute key equals this
                // attribute's key.
                for (Object next : rangeAttributes) {
                    if (Intrinsics.areEqual(((RangeAttributeBody) next).getAttributeKey(), searchAttribute.getKey())) {
                        rangeAttributeBody = (RangeAttributeBody) next;
                        break;
                    }
                }
                if (rangeAttributeBody != null && Intrinsics.areEqual(rangeAttributeBody.getAttributeKey(), searchAttribute.getKey())) {
                    Iterable<SearchAttributeValue> values = searchAttribute.getValues();
                    // value whose numeric value matches the lower bound of the range
                    SearchAttributeValue searchAttributeValue = null;
                    // Lower bound: the first value whose numeric value equals from. If the numeric
                    // values are 1000, 2000 and 3000 and from is 2000, the second value's name is
                    // used. If from is null or no value matches, name stays null.
                    for (SearchAttributeValue value : values) {
                        int numericValue = value.getNumericValue();
                        Integer from = rangeAttributeBody.getFrom();
                        if (from != null && numericValue == from.intValue()) {
                            searchAttributeValue = value;
                            break;
                        }
                    }
                    String name = searchAttributeValue != null ? searchAttributeValue.getName() : null;
                    // value whose numeric value matches the upper bound of the range
                    SearchAttributeValue searchAttributeValue2 = null;
                    // Upper bound: the same lookup against to, with the same null result when to
                    // is null or no value matches.
                    for (SearchAttributeValue value : values) {
                        int numericValue2 = value.getNumericValue();
                        Integer to = rangeAttributeBody.getTo();
                        if (to != null && numericValue2 == to.intValue()) {
                            searchAttributeValue2 = value;
                            break;
                        }
                    }
                    String name2 = searchAttributeValue2 != null ? searchAttributeValue2.getName() : null;
                    // Either name can be null here, and the formatter receives it as it is when
                    // that bound has no matching value.
                    arrayList.add(new ChipData(FilterChip.ATTRIBUTE, this.valuesFormatter.getDisplayValueForRange(searchAttribute, name, name2)));
                    continue;
                }
                // selectedAttributes.get returns null when the id has no selection, and that null
                // is passed on to the display helper.
                arrayList.add(new ChipData(FilterChip.ATTRIBUTE, AttributeDisplayHelper.getAttributeValueDisplayString(searchAttribute, selectedAttributes.get(searchAttribute.getId()))));
            }
        }
        return arrayList;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        @NotNull
        public final FilterChipDataProvider create(@NotNull Context context, @NotNull HzSearchLanguageHelper hzSearchLanguageHelper, @NotNull ModuleConfig moduleConfig, @NotNull ValuesFormatter selectedValuesFormatter, @NotNull Function0<Boolean> isCarSearch) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(hzSearchLanguageHelper, "hzSearchLanguageHelper");
            Intrinsics.checkNotNullParameter(moduleConfig, "moduleConfig");
            Intrinsics.checkNotNullParameter(selectedValuesFormatter, "selectedValuesFormatter");
            Intrinsics.checkNotNullParameter(isCarSearch, "isCarSearch");
            // isCarSearch is invoked only here, so a later change in its answer does not switch
            // the provider already returned.
            if (isCarSearch.invoke().booleanValue()) {
                return new CarsFilterChipDataProvider(context, hzSearchLanguageHelper, moduleConfig, selectedValuesFormatter);
            }
            return new FilterChipDataProviderImpl(context, hzSearchLanguageHelper, moduleConfig, selectedValuesFormatter);
        }
    }
}
