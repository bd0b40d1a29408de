/*
 * Turns the values of the seller profile being edited into one view state per screen widget, using
 * SellerProfileEditData.values for the texts, images and category, and the string provider for
 * fixed labels. The text-field mappers also take a map of errors keyed by Field. validate fills
 * that map, and the view model feeds it back into those same mappers so the messages appear beside
 * the fields. postBody and preview read the same values and build what is sent to the server and
 * what the preview screen shows.
 */
package nl.brisabex.android.features.sellerprofileedit.edit.uimapper

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.datamodel.MpPicture
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.BusinessDescriptionWidget
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.BusinessNameWidget
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.DominantCategoryWidget
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.MissionWidget
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.SectionTitleWidget
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.UspsWidget
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.WebsiteWidget
import com.evtetec.core.designsystem.ButtonsPanel
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.activity.seller.SellerProfilePreview
import nl.brisabex.android.features.sellerprofileedit.domain.model.PostSellerProfileBody
import nl.brisabex.android.features.sellerprofileedit.edit.model.SellerProfileEditData
import nl.brisabex.android.features.sellerprofileedit.edit.model.SellerProfileEditValues
import nl.brisabex.android.features.sellerprofileedit.edit.repo.SellerProfileEditRepo
import unnamed.BaseImageWidget

/**
 * Maps the edited seller profile to the view states of the edit screen's widgets, checks the
 * values before they are saved, and builds what is saved or previewed.
 */
class SellerProfileEditUiMappers(private val strings: StringProvider) {

    /**
     * Keys of the error map; USP1 to USP3 each carry the error of one slot inside the single USPs
     * widget state.
     */
    enum class Field { TITLE, WEBSITE, MISSION, DESCRIPTION, USP1, USP2, USP3 }

    fun generalSectionTitle() = SectionTitleWidget.ViewState(true, strings.getTranslatedString(R.string.sellerProfileEditGeneralSection))

    fun descriptionSectionTitle() = SectionTitleWidget.ViewState(true, strings.getTranslatedString(R.string.sellerProfileEditDescriptionSection))

    fun imagesSectionTitle() = SectionTitleWidget.ViewState(true, strings.getTranslatedString(R.string.sellerProfileEditImagesSection))

    /**
     * Each field mapper looks up only its own key in errors. A field without an entry gets a null
     * error, so an empty map shows no messages at all.
     */
    fun businessName(data: SellerProfileEditData, errors: Map<Field, String>) =
        BusinessNameWidget.ViewState(true, data.values.title, errors[Field.TITLE])

    fun website(data: SellerProfileEditData, errors: Map<Field, String>) =
        WebsiteWidget.ViewState(true, data.values.website, errors[Field.WEBSITE])

    fun mission(data: SellerProfileEditData, errors: Map<Field, String>) =
        MissionWidget.ViewState(true, data.values.mission, errors[Field.MISSION])

    /**
     * A null description is shown as empty text, whereas the other field mappers pass their values
     * on unchanged.
     */
    fun description(data: SellerProfileEditData, errors: Map<Field, String>) =
        BusinessDescriptionWidget.ViewState(true, data.values.description.orEmpty(), errors[Field.DESCRIPTION])

    fun usps(data: SellerProfileEditData, errors: Map<Field, String>) = with(data.values) {
        UspsWidget.ViewState(true, usp1, usp2, usp3, errors[Field.USP1], errors[Field.USP2], errors[Field.USP3])
    }

    /**
     * Shows the name of the chosen top-level category; an id the category tree does not know is
     * shown as it is.
     */
    fun dominantCategory(data: SellerProfileEditData) =
        DominantCategoryWidget.ViewState(true, data.values.dominantCategories.firstOrNull()?.let { categoryName(it) }, null)

    /**
     * Looks only at the direct subcategories of the root category and compares the text form of
     * each categoryId with the id, so id "91" matches a subcategory whose categoryId is 91. With
     * no root category, or no match at that level, the id itself is returned.
     */
    private fun categoryName(categoryId: String): String =
        MpApplication.getRootCategory()?.subCategories?.firstOrNull { it.categoryId.toString() == categoryId }?.name ?: categoryId

    fun profileImage(data: SellerProfileEditData) =
        image(data.values.profileImage, data.values, SellerProfileEditRepo.ImageType.PROFILE)

    fun logo(data: SellerProfileEditData) =
        image(data.values.logoImage, data.values, SellerProfileEditRepo.ImageType.LOGO)

    fun backgroundImage(data: SellerProfileEditData) =
        image(data.values.backgroundImage, data.values, SellerProfileEditRepo.ImageType.BACKGROUND)

    /**
     * Prefers the medium URL and falls back to the full one, so a missing picture gives a null
     * URL. The uploading flag is on only while the upload progress equals Uploading for this same
     * type, so a logo upload does not mark the profile or background image.
     */
    private fun image(picture: MpPicture?, values: SellerProfileEditValues, type: SellerProfileEditRepo.ImageType) =
        BaseImageWidget.ViewState(
            visible = true,
            imageUrl = picture?.urlMedium ?: picture?.urlFull,
            uploading = values.uploadProgress == SellerProfileEditRepo.UploadProgress.Uploading(type),
        )

    fun buttons() = ButtonsPanel.ViewState(
        primaryButton = ButtonsPanel.ViewState.ButtonViewState(true, strings.getTranslatedString(R.string.sellerProfileEditSave)),
        secondaryButton = ButtonsPanel.ViewState.ButtonViewState(true, strings.getTranslatedString(R.string.sellerProfileEditPreview)),
    )

    /**
     * The errors of the values, in the order of the screen; empty when they can be saved. The
     * business name is required; a website must be a web address.
     */
    fun validate(values: SellerProfileEditValues): Map<Field, String> {
        // A LinkedHashMap keeps insertion order, so a title error always comes before a website
        // error. The view model scrolls to the first key.
        val errors = LinkedHashMap<Field, String>()
        if (values.title.isNullOrBlank()) {
            errors[Field.TITLE] = strings.getTranslatedString(R.string.sellerProfileEditTitleRequired)
        }
        val website = values.website
        // A null or blank website produces no error. A non-blank one is trimmed and must match
        // WEBSITE in full, so " shop.nl " passes and "shop" fails.
        if (!website.isNullOrBlank() && !WEBSITE.matches(website.trim())) {
            errors[Field.WEBSITE] = strings.getTranslatedString(R.string.sellerProfileEditWebsiteInvalid)
        }
        return errors
    }

    /**
     * Trims the title and website, and sends a website that is empty after trimming as null. USPs
     * drop null and blank slots: usp1 "Fast", usp2 null and usp3 "  " give ["Fast"]. Only the
     * first dominant category is sent, and an id that is not an integer becomes null.
     */
    fun postBody(values: SellerProfileEditValues) = PostSellerProfileBody(
        title = values.title?.trim(),
        description = values.description,
        mission = values.mission,
        website = values.website?.trim()?.takeIf { it.isNotEmpty() },
        uniqueSellingPoints = listOfNotNull(values.usp1, values.usp2, values.usp3).filter { it.isNotBlank() },
        dominantCategoryId = values.dominantCategories.firstOrNull()?.toIntOrNull(),
        profileImage = values.profileImage,
        logoImage = values.logoImage,
        backgroundImage = values.backgroundImage,
    )

    /**
     * Takes title and website as typed and has no category. The USPs are filtered the same way as
     * in postBody.
     */
    fun preview(userId: String, values: SellerProfileEditValues) = SellerProfilePreview(
        id = userId,
        title = values.title,
        mission = values.mission,
        description = values.description,
        website = values.website,
        uniqueSellingPoints = listOfNotNull(values.usp1, values.usp2, values.usp3).filter { it.isNotBlank() },
        profileImage = values.profileImage,
        logoImage = values.logoImage,
        backgroundImage = values.backgroundImage,
    )

    private companion object {
        val WEBSITE = Regex("(https?://)?[^\\s/]+\\.[^\\s]+")
    }
}
