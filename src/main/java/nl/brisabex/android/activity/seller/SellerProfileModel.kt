/*
 * Holds a seller's public profile as one serializable value whose fields are all nullable and
 * default to null, so a partial payload still builds. A short preview can be merged over it with
 * copyNonNullValuesFrom, and getAds turns the stored listings into a list of MpAd for display
 * code.
 */
package nl.brisabex.android.activity.seller

import com.fasterxml.jackson.annotation.JsonProperty
import nl.brisabex.android.datamodel.SellerInformation.ActiveSinceInfo
import com.evtetec.android.core.datamodel.KycState
import com.evtetec.android.core.datamodel.MpPicture
import java.io.Serializable
import com.evtetec.android.core.datamodel.user.UserReviewSummary
import nl.brisabex.android.datamodel.CapiAd
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.datamodel.SellerInformation
import nl.brisabex.android.datamodel.newapi.ReviewSummary

/**
 * Jackson's getter annotation keeps the JSON key of isFinanceAvailable as written; without it the
 * Kotlin getter would be read as a property called financeAvailable.
 */
data class SellerProfileModel(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val activeSince: ActiveSinceInfo? = null,
    val mission: String? = null,
    val phone: String? = null,
    val awards: String? = null,
    val website: String? = null,
    val videoUrl: String? = null,
    val address: Address? = null,
    val dealerPackage: String? = null,
    val savingSellerEnabled: Boolean? = null,
    val savedForUser: Boolean? = null,
    val showAdsFirst: Boolean? = null,
    val adsNumber: Int? = null,
    val listings: List<CapiAd>? = null,
    val uniqueSellingPoints: List<String>? = null,
    val kycState: KycState? = null,
    val logoImage: MpPicture? = null,
    val profileImage: MpPicture? = null,
    val backgroundImage: MpPicture? = null,
    val reviewSummary: ReviewSummary? = null,
    val brands: List<String>? = null,
    val responseData: SellerInformation.ResponseDataInfo? = null,
    val verified: Boolean? = null,
    val userReviewSummary: UserReviewSummary? = null,
    val salesReps: List<SellerInformation.SalesRepsInfo>? = null,
    @get:JsonProperty("isFinanceAvailable")
    var isFinanceAvailable : Boolean? = null,
    val businessHours: BusinessHours? = null,
    val companyRegistrationInfo: CompanyRegistration? = null,
    val hasTermsAndConditions: Boolean? = null,
    val email: String? = null,
    val shortLink: String? = null
) : Serializable {
        // Returns a copy in which the preview's non-null values replace this profile's values.
        fun copyNonNullValuesFrom(newUserBasicProfile: SellerProfilePreview?): SellerProfileModel {
            // Only the nine fields named here can change; phone, address, listings and the rest
            // always come from this profile. A null preview yields an equal copy. For example, a
            // preview with only title set gives a copy that differs from this profile in title
            // alone.
            return copy(
                id = newUserBasicProfile?.id ?: id,
                title = newUserBasicProfile?.title ?: title,
                description = newUserBasicProfile?.description ?: description,
                mission = newUserBasicProfile?.mission ?: mission,
                website = newUserBasicProfile?.website ?: website,
                uniqueSellingPoints = newUserBasicProfile?.uniqueSellingPoints ?: uniqueSellingPoints,
                logoImage = newUserBasicProfile?.logoImage ?: logoImage,
                profileImage = newUserBasicProfile?.profileImage ?: profileImage,
                backgroundImage = newUserBasicProfile?.backgroundImage ?: backgroundImage
            )
        }

        /**
         * Returns a new list on every call, and an empty list when listings is null.
         */
        fun getAds(): List<MpAd> {
            val adCopies: MutableList<MpAd> = ArrayList()
            // Null entries are dropped. Each listing is added as the same object, not a copy, so
            // setComplete(false) changes the ads held in this profile too.
            listings?.filterNotNull()?.forEach { ad ->
                ad.setComplete(false)
                adCopies.add(ad)
            }
            return adCopies
        }
    }
