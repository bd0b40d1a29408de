/*
 * Pairs an optional value with a load status and an optional message; each factory fixes the
 * status.
 */
package nl.brisabex.android.mpapi

data class Resource<T>(
    val status: ResourceStatus,
    val data: T?,
    val message: String?,
) {
    companion object {
        @JvmStatic
        fun <T> success(data: T?): Resource<T> = Resource(ResourceStatus.SUCCESS, data, null)

        /**
         * error keeps data, so cached values can be shown with the message.
         */
        @JvmStatic
        fun <T> error(msg: String? = null, data: T? = null): Resource<T> =
            Resource(ResourceStatus.ERROR, data, msg)

        @JvmStatic
        fun <T> loading(data: T? = null): Resource<T> = Resource(ResourceStatus.LOADING, data, null)
    }
}
