package nl.brisabex.android.service.useractivitystatus

import com.evtetec.android.core.datamodel.app.UserActivityInfo
import nl.brisabex.android.apis.MergedApi
import retrofit2.Response

/**
 * The user's activity info from the backend-for-frontend API of [MergedApi].
 */
suspend fun MergedApi.getUserActivityInfo(): Response<UserActivityInfo> =
    bffApiService.getUserActivityInfo()
