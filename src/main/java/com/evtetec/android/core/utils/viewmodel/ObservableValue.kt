package com.evtetec.android.core.utils.viewmodel

/**
 * Wraps a value that is either read once or read every time. The consumable kind returns the
 * content from contentIfNotHandled only on the first read and null afterwards. The non-consumable
 * kind returns it on every read. peekContent never marks anything as handled.
 */
sealed class ObservableValue<T> constructor(
    private val content: T,
) {

    protected var hasBeenHandled = false

    /**
     * Even a log statement reading this getter consumes a consumable value.
     */
    val contentIfNotHandled: T? get() = when (hasBeenHandled) {
        true -> null
        else -> {
            markAsHandled()
            content
        }
    }

    fun peekContent(): T = content

    protected abstract fun markAsHandled()

    private class Consumable<T> constructor(
        content: T,
    ) : ObservableValue<T>(content) {

        override fun markAsHandled() {
            hasBeenHandled = true
        }
    }

    private class NonConsumable<T> constructor(
        content: T,
    ) : ObservableValue<T>(content) {
        override fun markAsHandled() {
            // nothing to do here
        }
    }

    companion object {
        fun <T> consumable(content: T): ObservableValue<T> = Consumable(content)

        fun <T> nonConsumable(content: T): ObservableValue<T> = NonConsumable(content)
    }
}
