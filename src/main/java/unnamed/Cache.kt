package unnamed

/**
 * Holds at most one value of type T.
 */
interface Cache<T : Any> {
    fun get(): T?

    fun put(newValue: T)

    fun clear()
}
