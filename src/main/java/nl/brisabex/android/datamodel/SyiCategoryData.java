package nl.brisabex.android.datamodel;

import java.io.Serializable;
import java.util.List;

import nl.brisabex.android.features.placing.newsyi.bundles.SyiFormDataRepo;
import nl.brisabex.android.utils.AttributesUtils;

import androidx.annotation.Keep;

/**
 * Contains the SyiFormDataResponse for a certain CategoryId.
 */
@Keep
public class SyiCategoryData implements Serializable {
    /**
     * Both fields are final, so the category and form data of an instance never change.
     */
    public final Integer categoryId;
    public final SyiFormDataRepo.SyiFormDataResponse syiFormData;

    public SyiCategoryData() {
        // Placeholder with category -1 and empty form data.
        this(-1, new SyiFormDataRepo.SyiFormDataResponse());
    }

    public SyiCategoryData(Integer categoryId, SyiFormDataRepo.SyiFormDataResponse syiFormData) {
        this.categoryId = categoryId;
        this.syiFormData = syiFormData;
    }

    public boolean isForCategory(int categoryId) {
        // Returns false when categoryId is null. Otherwise the Integer is unboxed, so values are
        // compared, not references.
        return this.categoryId != null && categoryId == this.categoryId;
    }

    /**
     * The category's attributes from the form data; null while none have arrived.
     */
    public List<DisplayAttribute> getSyiAttributes() {
        return syiFormData == null ? null : syiFormData.getSyiAttributes();
    }

    public boolean hasAttributes() {
        return getSyiAttributes() != null && !getSyiAttributes().isEmpty();
    }

    /**
     * Whether the form has attributes to fill in besides the delivery choice, which has its own row.
     */
    public boolean hasAttributesOtherThanShipping() {
        if (!hasAttributes()) {
            return false;
        }
        for (DisplayAttribute attribute : getSyiAttributes()) {
            if (!AttributesUtils.isShippingAttribute(attribute)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The category offers a delivery choice: in the form's shipping part or as an attribute.
     */
    public boolean hasShippingAttribute() {
        return syiFormData != null && (syiFormData.getShipping() != null || AttributesUtils.getCategoryHasDeliveryAttribute(getSyiAttributes()));
    }

    /**
     * Placing an ad in the category costs money.
     */
    public boolean hasRunningSubscriptions() {
        return syiFormData != null && syiFormData.isPaid && syiFormData.getBundles() != null && !syiFormData.getBundles().isEmpty();
    }

    /**
     * The first paid bundle of the category: what placing an ad in it costs.
     */
    public RunningSubscription getDefaultRunningSubscription() {
        if (!hasRunningSubscriptions()) {
            return null;
        }
        nl.brisabex.android.features.placing.newsyi.bundles.SyiBundle bundle = syiFormData.getBundles().get(0);
        return new RunningSubscription(bundle.getLabel(), bundle.getPrice() == null ? 0 : bundle.getPrice().intValue());
    }
}
