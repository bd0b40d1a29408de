/*
 * Behaviour for non-car items: processing may start once the first image has an id, tags are
 * always requested, and car info never is.
 */
package nl.brisabex.android.features.placing.syi.im

class NotCarBehaviour : ImModelBehaviour {

    override fun canCallProcessApi(dataModel: ImDataModel): Boolean {
        return dataModel.images?.firstOrNull()?.id != null
    }

    override fun needsTags(): Boolean = true

    override fun needsCarInfo(dataModel: ImDataModel): Boolean = false

    override fun getTagsRequest(dataModel: ImDataModel): UserInputRequest {
        // Tags content is passed only when the barcode is null or empty; any barcode drops it.
        val tagsContentFiltered = if (dataModel.barcode.isNullOrEmpty()) dataModel.tagsContent else null
        return UserInputRequest.Tags(
            attribute = dataModel.attribute,
            tagsContent = tagsContentFiltered,
            tags = dataModel.tags
        )
    }

    override fun getUserInfoRequestForTagsClick(dataModel: ImDataModel): UserInputRequest {
        return getTagsRequest(dataModel)
    }

    /**
     * Throws on every call; the Nothing return type marks that it never returns.
     */
    override fun getCarInfoRequest(dataModel: ImDataModel): Nothing {
        throw UnsupportedOperationException()
    }
}
