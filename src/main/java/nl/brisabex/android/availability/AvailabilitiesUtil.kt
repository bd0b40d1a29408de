/*
 * Helpers for availability checks: one loads the availability list from a cache or the API, the
 * other shows an outage alert dialog.
 */
package nl.brisabex.android.availability

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.evtetec.android.core.datamodel.availability.AvailabilityInfo
import com.evtetec.android.core.utils.availability.AvailabilitiesCache
import com.evtetec.android.core.datamodel.resource.Resource
import nl.brisabex.android.R
import nl.brisabex.android.availability.network.AvailabilityApiMapper
import nl.brisabex.android.availability.network.model.ApiAvailabilityInfo
import retrofit2.Response

/**
 * A cache hit skips the API call. A failed response, a null body, or a list that is empty after
 * mapping yields an error. Entries the mapper returns null for are dropped.
 */
suspend fun getCachedAvailabilities(
    cache: AvailabilitiesCache,
    apiCall: suspend () -> Response<List<ApiAvailabilityInfo>>,
    apiMapper: AvailabilityApiMapper
): Resource<List<AvailabilityInfo>> {
    // Only non-empty results of a successful call are cached
    val allInfo = cache.get() ?: apiCall.invoke()
        .takeIf { it.isSuccessful }
        ?.body()
        ?.mapNotNull(apiMapper::invoke)
        ?.takeIf { it.isNotEmpty() }
        ?.apply(cache::put)

    // The cached or freshly mapped list becomes a success; any null along the chain becomes an
    // error.
    return allInfo?.let(Resource.Companion::success)
        ?: Resource.error()
}

/**
 * JvmOverloads adds an overload for Java callers that leaves out onDismiss and uses the empty
 * default.
 */
@JvmOverloads
fun Context.showOutageDialog(message: String, onDismiss: () -> Unit = {}) {
    // Both the OK button and cancelling the dialog call onDismiss, so the callback runs on either
    // exit.
    AlertDialog.Builder(this)
        .setTitle(R.string.somethingWentWrong)
        .setMessage(message)
        .setPositiveButton(R.string.ok) { _, _ -> onDismiss() }
        .setOnCancelListener { onDismiss() }
        .create()
        .show()
}
