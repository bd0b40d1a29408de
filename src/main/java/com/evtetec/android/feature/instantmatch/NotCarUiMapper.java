/*
 * Maps an instant-match data model to view states and sell-flow values for items that are not
 * cars, by overriding the hooks of ImUiMapper. The constructor resolves the two user-facing
 * strings once, and the getters then return them from fields. getTagsViewState builds on
 * getSelectedValue, and getPriceViewState builds on getPriceText and getPriceLegalText. The price,
 * tags and product-info states all read the model's network state: they show content only on
 * SUCCESS, or disable actions while LOADING. The sell-flow title, description and attributes come
 * from the model's title, tags, description, selected attribute and product attributes.
 */
package com.evtetec.android.feature.instantmatch;

import com.evtetec.android.core.datamodel.ProductInfo;
import com.evtetec.android.core.datamodel.resource.ResourceStatus;
import com.evtetec.android.core.datamodel.syi.SyiSelectedAttribute;
import com.evtetec.android.core.utils.category.CategoryCache;
import com.evtetec.android.feature.instantmatch.tags.TagsInfoWidget;
import com.evtetec.android.feature.instantmatch.widgets.ImCarDetailsWidget;
import com.evtetec.android.feature.instantmatch.widgets.ImPriceWidget;
import com.evtetec.android.feature.instantmatch.widgets.ImProductInfoWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.MpCategoryLogoDrawableProvider;
import unnamed.Outcome;
import unnamed.ResourceIds;
import unnamed.StringProvider;

@SourceDebugExtension("SMAP\nImUiMapper.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ImUiMapper.kt\ncom/horizon/android/feature/instantmatch/NotCarUiMapper\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,604:1\n1549#2:605\n1620#2,3:606\n1#3:609\n*S KotlinDebug\n*F\n+ 1 ImUiMapper.kt\ncom/horizon/android/feature/instantmatch/NotCarUiMapper\n*L\n350#1:605\n350#1:606,3\n*E\n")
public final class NotCarUiMapper extends ImUiMapper {

    /**
     * Read once in the constructor from the not-car saleability string, and returned unchanged by
     * getErrorMessage.
     */
    @NotNull
    private final String errorMessage;

    /**
     * Legal note shown with the price; getPriceViewState reads it through getPriceLegalText.
     */
    @NotNull
    private final String priceLegalText;

    private final boolean shouldShowSimilarAds = true;

    /**
     * The constructor passes all four dependencies to ImUiMapper and then translates the two
     * strings, so stringProvider has to be usable as soon as this mapper is built.
     */
    public NotCarUiMapper(@NotNull StringProvider stringProvider, @NotNull CategoryCache categoryCache, boolean isImExcludedCategoriesEnabled, @NotNull MpCategoryLogoDrawableProvider mpCategoryLogoDrawableProvider) {
        super(stringProvider, categoryCache, isImExcludedCategoriesEnabled, mpCategoryLogoDrawableProvider);
        Intrinsics.checkNotNullParameter(stringProvider, "stringProvider");
        Intrinsics.checkNotNullParameter(categoryCache, "categoryCache");
        Intrinsics.checkNotNullParameter(mpCategoryLogoDrawableProvider, "mpCategoryLogoDrawableProvider");
        this.errorMessage = stringProvider.getTranslatedString(ResourceIds.StringIds.saleabilityErrorNotCar);
        this.priceLegalText = stringProvider.getTranslatedString(ResourceIds.StringIds.saleabilityPriceInfo);
    }

    /**
     * Returns the display value of the attribute's first selected key, or null when the attribute,
     * selected keys, values or a matching value are missing. Example: selected keys ["red",
     * "blue"] and values [{key "red", value "Red"}] give "Red", and "blue" is ignored.
     */
    private final String getSelectedValue(ImDataModel model) {
        String key;
        Object obj;
        SupportedAttribute attribute = model.getAttribute();
        if (attribute == null) {
            return null;
        }
        List<String> selectedKeys = attribute.getSelectedKeys();
        // Only the first selected key counts, so a null or empty list ends here with null.
        if (selectedKeys == null || (key = (String) CollectionsKt.firstOrNull(selectedKeys)) == null) {
            return null;
        }
        List<SupportedAttributeValue> values = model.getAttribute().getValues();
        if (values == null) {
            return null;
        }
        // Linear search for the first value whose key equals the selected key; if nothing matches,
        // obj stays null and the method returns null.
        Iterator<SupportedAttributeValue> it = values.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            } else {
                obj = it.next();
                if (Intrinsics.areEqual(((SupportedAttributeValue) obj).getKey(), key)) {
                    break;
                }
            }
        }
        SupportedAttributeValue supportedAttributeValue = (SupportedAttributeValue) obj;
        if (supportedAttributeValue != null) {
            return supportedAttributeValue.getValue();
        }
        return null;
    }

    @Override
    protected boolean getShouldShowSimilarAds() {
        return this.shouldShowSimilarAds;
    }

    @Override
    @Nullable
    protected ImStateAction getEmptyStateAction(@NotNull ImDataModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        // An empty result gets a button labelled with the retry string, carrying a Tags request
        // built from the current attribute, tags content and tags. The error state below uses the
        // same label but a plain Retry.
        return new ImStateAction.Button(ResourceIds.StringIds.timeoutRetry, new UserInputRequest.Tags(model.getAttribute(), model.getTagsContent(), model.getTags()));
    }

    @Override
    @Nullable
    protected ImStateAction getErrorStateAction(@NotNull ImDataModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        return new ImStateAction.Retry(ResourceIds.StringIds.timeoutRetry);
    }

    @Override
    protected boolean hasNoCarDetails(@NotNull ImDataModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        // Every model counts as having no car details, whatever it contains.
        return true;
    }

    @Override
    protected boolean hasNoPrice(@NotNull ImDataModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        return model.getPriceRange() == null;
    }

    @Override
    protected boolean isEnoughToStoreDraft(@NotNull ImDataModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        String tags = model.getTags();
        // A draft needs tags that are non-null and not blank; for example, "  " gives false and
        // "lamp" gives true.
        return (tags == null || StringsKt.isBlank(tags)) ^ true;
    }

    @Override
    @NotNull
    protected String getErrorMessage() {
        return this.errorMessage;
    }

    @Override
    @NotNull
    protected String getPriceLegalText() {
        return this.priceLegalText;
    }

    @Override
    @Nullable
    protected String getPriceText(@NotNull ImDataModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        PriceRange priceRange = model.getPriceRange();
        if (priceRange != null) {
            // With no price range there is no text, and getPriceViewState then returns null.
            return priceRange.toRoundedFromCutOffString(500L);
        }
        return null;
    }

    @Override
    @Nullable
    protected ImCarDetailsWidget.ViewState getCarViewState(@NotNull ImDataModel model) {
        String logoUrl;
        String title;
        Intrinsics.checkNotNullParameter(model, "model");
        // Without the excluded-categories flag no car widget is shown, even if the model has car
        // details.
        if (!isImExcludedCategoriesEnabled()) {
            return null;
        }
        CarDetails carDetails = model.getCarDetails();
        if (carDetails != null) {
            logoUrl = carDetails.getLogoUrl();
        } else {
            logoUrl = null;
        }
        CarDetails carDetailsForTitle = model.getCarDetails();
        if (carDetailsForTitle != null) {
            title = carDetailsForTitle.getTitle();
        } else {
            title = null;
        }
        // A state is built when either the logo URL or the title is non-empty; for example, logo
        // "" with title "X" still gives a state holding "" and "X".
        if ((logoUrl != null && logoUrl.length() != 0) || (title != null && title.length() != 0)) {
            return new ImCarDetailsWidget.ViewState(logoUrl, title, null);
        }
        return null;
    }

    @Override
    @Nullable
    protected String getSyiAdDescription(@NotNull ImDataModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        return model.getDescription();
    }

    @Override
    @Nullable
    protected String getSyiAdTitle(@NotNull ImDataModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        String title = model.getTitle();
        // A null title falls back to the tags, but an empty title "" is kept as it is.
        return title == null ? model.getTags() : title;
    }

    @Override
    @NotNull
    protected List<SyiSelectedAttribute> getSyiAttributes(@NotNull ImDataModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        SupportedAttribute attribute = model.getAttribute();
        List<String> selectedKeys;
        String firstSelectedKey;
        // A selected attribute is only emitted when the attribute has at least one selected key.
        if (attribute != null && (selectedKeys = attribute.getSelectedKeys()) != null) {
            firstSelectedKey = CollectionsKt.firstOrNull(selectedKeys);
        } else {
            firstSelectedKey = null;
        }
        SyiSelectedAttribute selectedAttribute = null;
        if (firstSelectedKey != null) {
            String key = model.getAttribute().getKey();
            List<String> currentSelectedKeys = model.getAttribute().getSelectedKeys();
            String selectedKey = currentSelectedKeys != null ? CollectionsKt.firstOrNull(currentSelectedKeys) : null;
            // The attribute is sent with id 0, its own key, its first selected key and the type
            // SINGLE_SELECT.
            selectedAttribute = new SyiSelectedAttribute(0L, key, selectedKey, "SINGLE_SELECT");
        }
        List<ProductInfo.Attribute> attributes = model.getAttributes();
        Iterable<ProductInfo.Attribute> iterable = attributes == null ? CollectionsKt.<ProductInfo.Attribute>emptyList() : attributes;
        // Presized to the attribute count; a null attribute list becomes empty and adds nothing.
        Collection<SyiSelectedAttribute> collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ProductInfo.Attribute productAttribute : iterable) {
            String key = productAttribute.getKey();
            String valueKey = productAttribute.getValueKey();
            // A missing value key falls back to the value name. Example: {key "brand", valueKey
            // null, valueName "Acme"} becomes ("brand", "Acme").
            if (valueKey == null) {
                valueKey = productAttribute.getValueName();
            }
            String type = productAttribute.getType();
            collection.add(new SyiSelectedAttribute(0L, key, valueKey, type));
        }
        // The selected attribute, when present, goes after the product attributes
        return CollectionsKt.filterNotNull(CollectionsKt.plus(collection, selectedAttribute));
    }

    @Override
    @Nullable
    protected TagsInfoWidget.ViewState getTagsViewState(@NotNull ImDataModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        // The selected value goes first and the free-text tags second; each is added only when
        // non-null.
        List<String> arrayList = new ArrayList<>();
        String selectedValue = getSelectedValue(model);
        if (selectedValue != null) {
            arrayList.add(selectedValue);
        }
        String tags = model.getTags();
        if (tags != null) {
            arrayList.add(tags);
        }
        Outcome<ImageSource> networkState = model.getNetworkState();
        // A null network state counts as not loading. While loading, the third flag is false, and
        // the fourth is true only when the category supports barcodes and nothing is loading.
        boolean isLoading = (networkState != null ? networkState.getStatus() : null) == ResourceStatus.LOADING;
        return new TagsInfoWidget.ViewState(arrayList, shouldShowTags(model), !isLoading, model.getCategoryHasBarcodeSupport() && !isLoading);
    }

    @Override
    @Nullable
    protected ImPriceWidget.ViewState getPriceViewState(@NotNull ImDataModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        Outcome<ImageSource> networkState = model.getNetworkState();
        // Only a SUCCESS status shows a price; a null, loading or failed state hides the widget.
        if ((networkState != null ? networkState.getStatus() : null) != ResourceStatus.SUCCESS) {
            return null;
        }
        String priceText = getPriceText(model);
        if (priceText == null) {
            return null;
        }
        return new ImPriceWidget.ViewState(priceText, null, getPriceLegalText());
    }

    @Override
    @Nullable
    public ImProductInfoWidget.ViewState getProductInfoState(@NotNull ImDataModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        CharSequence title = model.getTitle();
        // A product-info panel needs both a non-empty title and a SUCCESS network state.
        if (!(title == null || title.length() == 0)) {
            Outcome<ImageSource> networkState = model.getNetworkState();
            if ((networkState != null ? networkState.getStatus() : null) == ResourceStatus.SUCCESS) {
                return new ImProductInfoWidget.ViewState(model.getTitle(), ImUiMapperKt.toProductSummary(model));
            }
        }
        return null;
    }
}
