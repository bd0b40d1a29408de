@file:JvmName("ImDataModelParcel")

package nl.brisabex.android.features.placing.syi.im

import android.os.Parcel
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import nl.brisabex.android.capi.json.SimilarAdsResponse

// The readers of what ImDataModel.writeToParcel writes, in its forms.

internal fun Parcel.readSingleBoolean(): Boolean = readByte() != 0.toByte()

@Suppress("UNCHECKED_CAST")
internal fun Parcel.readSuggestedCategories(): List<CategoryData> =
    readArrayList(CategoryData::class.java.classLoader) as List<CategoryData>

/** Only the status was written; the rest of the state is not kept. */
internal fun Parcel.readNetworkState(): Resource<LoadingType>? =
    (readValue(Int::class.java.classLoader) as? Int)?.let { Resource(ResourceStatus.values()[it], null, null) }

@Suppress("UNCHECKED_CAST")
internal fun Parcel.readListOfAds(): List<SimilarAdsResponse.Ad>? =
    readArrayList(SimilarAdsResponse.Ad::class.java.classLoader) as? List<SimilarAdsResponse.Ad>
