/*
 * Holds the data of a flow built around images, category, tags, licence plate, mileage, similar
 * ads, price range and car details, and lets Android save and restore it through a Parcel.
 * writeToParcel writes the fields in one fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. Fields that are never written come back as their
 * defaults after a restore.
 */
package nl.brisabex.android.features.placing.syi.im

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.android.core.datamodel.ProductInfo
import com.evtetec.android.core.datamodel.resource.Resource
import nl.brisabex.android.capi.json.SimilarAdsResponse

data class ImDataModel(
    val images: List<Image>? = null,
    val categoryId: Int? = null,
    val isCategoryExcluded: Boolean = false,
    val suggestedCategories: List<CategoryData>? = null,
    val attribute: SupportedAttribute? = null,
    val tagsContent: Content? = null,
    val tags: String? = null,
    val licencePlate: String? = null,
    val detectedLicensePlate: String? = null,
    val mileage: Int? = null,
    val networkState: Resource<LoadingType>? = null,
    val adsHeader: String? = null,
    val ads: List<SimilarAdsResponse.Ad>? = null,
    val priceRange: PriceRange? = null,
    val carDetails: CarDetails? = null,
    val noPriceContent: Content? = null,
    val title: String? = null,
    val description: String? = null,
    val barcode: String? = null,
    val attributes: List<ProductInfo.Attribute>? = null,
    val categoryHasBarcodeSupport: Boolean = false,
) : Parcelable {
    // title, description, barcode, attributes and categoryHasBarcodeSupport are not parcelled
    constructor(parcel: Parcel) : this(
        images = parcel.createTypedArrayList(Image),
        categoryId = parcel.readValue(Int::class.java.classLoader) as? Int,
        isCategoryExcluded = parcel.readSingleBoolean(),
        suggestedCategories = parcel.readSuggestedCategories(),
        attribute = parcel.readSerializable() as? SupportedAttribute,
        tagsContent = parcel.readSerializable() as? Content,
        tags = parcel.readString(),
        licencePlate = parcel.readString(),
        detectedLicensePlate = parcel.readString(),
        mileage = parcel.readValue(Int::class.java.classLoader) as? Int,
        networkState = parcel.readNetworkState(),
        adsHeader = parcel.readString(),
        ads = parcel.readListOfAds(),
        priceRange = parcel.readSerializable() as? PriceRange,
        carDetails = parcel.readSerializable() as? CarDetails,
        noPriceContent = parcel.readSerializable() as? Content,
    )

    /**
     * Yields null when suggestedCategories is null, and throws if any category's id is null.
     */
    val suggestedCategoriesLegacy: List<Int>? get() = suggestedCategories?.map {
        it.id!!
    }

    /**
     * The write order must match the read order in the Parcel constructor exactly, so a new field
     * has to go at the same position in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(images)
        parcel.writeValue(categoryId)
        // Stored as one byte, with 1 for true and 0 for false.
        parcel.writeByte(if (isCategoryExcluded) 1 else 0)
        // A null list is written as an empty list, so this slot always holds a list.
        parcel.writeList(suggestedCategories ?: emptyList<CategoryData>())
        parcel.writeSerializable(attribute)
        parcel.writeSerializable(tagsContent)
        parcel.writeString(tags)
        parcel.writeString(licencePlate)
        parcel.writeString(detectedLicensePlate)
        parcel.writeValue(mileage)
        // Only the ordinal of the status is kept, and the rest of the Resource is dropped; a null
        // state or status writes a null value.
        parcel.writeValue(networkState?.status?.ordinal)
        parcel.writeString(adsHeader)
        parcel.writeList(ads)
        parcel.writeSerializable(priceRange)
        parcel.writeSerializable(carDetails)
        parcel.writeSerializable(noPriceContent)
    }

    /**
     * Zero means no special objects, such as file descriptors, are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImDataModel> {
        override fun createFromParcel(parcel: Parcel): ImDataModel {
            return ImDataModel(parcel)
        }

        override fun newArray(size: Int): Array<ImDataModel?> {
            return arrayOfNulls(size)
        }

        /**
         * A shared instance in which every field has its default value.
         */
        val EMPTY = ImDataModel()
    }
}
