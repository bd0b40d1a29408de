/*
 * Decides from optional category form data whether the website feature costs money and whether to
 * tell the user it is free.
 */
package nl.brisabex.android.syi.website

import nl.brisabex.android.datamodel.SyiCategoryData

open class WebsiteBusinessLogic {

    /**
     * A null input, a missing id, 0 or a negative id all count as no selection.
     */
    fun hasCategorySelected(data: SyiCategoryData?): Boolean =
            (data?.categoryId ?: 0) > 0

    fun getUrlFeeInCents(data: SyiCategoryData?): Int =
            data?.syiFormData?.features?.featureFees?.urlFeeInCents ?: 0

    fun isWebsiteFeaturePaid(data: SyiCategoryData?) =
            !isWebsiteFeatureForFree(data)

    /**
     * A null input or any missing step in the fee chain reads as 0 cents and counts as free.
     */
    fun isWebsiteFeatureForFree(data: SyiCategoryData?) =
            getUrlFeeInCents(data) <= 0

    fun shouldInformUserFeatureIsFree(data: SyiCategoryData?) =
            isWebsiteFeatureForFree(data) && hasCategorySelected(data)
}
