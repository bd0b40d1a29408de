/*
 * Maps an ImDataModel to the process request and runs Retrofit calls synchronously, folding
 * success and failure into a Resource.
 */
@file:JvmName("ImRepoKt")

package nl.brisabex.android.features.placing.syi.im

import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.networking.toResource
import retrofit2.Call

/**
 * Without a categoryId the rest of the model is ignored and the shared EMPTY request, with
 * categoryId 0, is returned.
 */
internal fun ImDataModel.toProcessRequest(): ImRequest = categoryId?.let {
    ImRequest(
        categoryId = it,
        mediaId = images?.first()?.id,
        tags = listOfNotNull(tags, title),
        selectedAttributes = attribute.toSelectedAttributes(),
        licensePlate = licencePlate,
        mileage = mileage,
    )
} ?: ImRequest.EMPTY

// Only the first selected key of the attribute is sent.
private fun SupportedAttribute?.toSelectedAttributes(): List<SelectedAttribute> =
    if (this == null || selectedKeys.orEmpty().isEmpty()) {
        emptyList()
    } else {
        listOf(
            SelectedAttribute(
                nameKey = this.key,
                valueKey = selectedKeys!!.first(),
            ),
        )
    }


/**
 * Any exception from executing or converting is caught and reported as ERROR with both other
 * fields null, so callers never see a thrown exception here.
 */
internal fun Call<ImResponse>.safeExecute(): Resource<ImResponse> = try {
    execute().toResource()
} catch (e: Exception) {
    Resource(ResourceStatus.ERROR, null, null)
}
