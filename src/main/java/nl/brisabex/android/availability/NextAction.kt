package nl.brisabex.android.availability

/**
 * Next step for a screen: loading, outage message, or proceed with data.
 */
sealed class NextAction<out T> {
    object ShowLoading : NextAction<Nothing>()

    class ShowOutage(val message: String) : NextAction<Nothing>()

    class Proceed<T>(val data: T?) : NextAction<T>()
}
