package nl.brisabex.android.datamodel;

import java.io.Serializable;

import nl.brisabex.android.features.placing.newsyi.bundles.SyiFormDataRepo;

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
}
