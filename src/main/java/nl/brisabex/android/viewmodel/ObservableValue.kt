package nl.brisabex.android.viewmodel

/**
 * Create a new [ObservableValue].
 *
 * By default use [consumable]. It ensures that the [ObservableValue] does not get pushed to
 * LiveData subscribers again after the subscriber has consumed this [content] once.
 *
 * Use [nonConsumable] if the wrapped [content] needs to be pushed to all the [LiveData]
 * subscribers multiple times throughout the component lifecycle. For example if it
 * represents a permanent error that needs to be fixed directly by the user.
 *
 * @see ObservableValue.Consumable
 * @see ObservableValue.NonConsumable
 */
sealed class ObservableValue<T>(private val content: T) {

    /**
     * Only Consumable sets this, so a NonConsumable returns its content on every call.
     */
    protected var hasBeenHandled = false
        set(value) {
            field = value
        }

    protected abstract fun markAsHandled()

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            markAsHandled()
            content
        }
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    fun peekContent(): T = content

    companion object {
        /**
         * Use if the [LiveData] value should be pushed only once.
         * After this the wrapped [content] will be consumed and will not be pushed further.
         */
        fun <T> consumable(content: T) : ObservableValue<T> =
            Consumable(content)

        /**
         * Use if the [LiveData] value should be pushed multiple times.
         */
        fun <T> nonConsumable(content: T) : ObservableValue<T> =
            NonConsumable(content)
    }

    private class Consumable<T>(content: T): ObservableValue<T>(content = content) {
        override fun markAsHandled() {
            hasBeenHandled = true
        }
    }

    private class NonConsumable<T>(content: T): ObservableValue<T>(content = content) {
        override fun markAsHandled() {
            // We don't change the state
        }
    }
}
