/*
 * Feeds a retrofit call's outcome into a MutableLiveData: loading when the callback is created,
 * then success with the body, or an error whose message and code come from the MP or CAPi format
 * depending on isNewApi.
 */
package com.evtetec.android.networking

import androidx.lifecycle.MutableLiveData
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.networking.mpapi.NewApiError
import retrofit2.Call

/**
 * ResponseLiveDataCallback sets the value of a [MutableLiveData] that is used to track a Resource fetched from network.
 */
class ResponseLiveDataCallback<ResponseType>(
    private val responseDataRes: MutableLiveData<Resource<ResponseType>>,
    private val isNewApi: Boolean, // true for mp api else capi
) : MpCallback<ResponseType>() {

    /**
     * LiveData.setValue must run on the main thread, so this callback has to be created there, and
     * its retrofit callbacks must arrive there too.
     */
    init {
        responseDataRes.value = Resource.loading()
    }

    override fun onError(call: Call<ResponseType>, error: MpNetworkError) {
        val newApiError = if (isNewApi) {
            NetworkErrorsUtils.getNewApiError(error)
        } else {
            NetworkErrorsUtils.getError(error).let {
                NewApiError(
                    it.code,
                    it.message,
                )
            }
        }
        responseDataRes.value = Resource.error(
            msg = newApiError.message,
            errorCode = newApiError.code,
        )
    }

    override fun onSuccess(
        call: Call<ResponseType>,
        responseData: ResponseType?,
        wasModified: Boolean,
        etag: String?
    ) {
        // A null body is reported as an error with default values. etag and wasModified are not
        // used, so a 304, which MpCallback passes on with a null body, also ends up here as an
        // error.
        if (responseData == null) {
            responseDataRes.value = Resource.error()
        } else {
            responseDataRes.value = Resource.success(responseData)
        }
    }
}
