/*
 * Holds one value together with the time it was stored, read from the injected clock. The value is
 * hidden once the clock passes that time plus maxAge, and each put swaps the whole entry in the
 * AtomicReference.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

abstract class SingleValueCacheWithExpiration<T : Any>(
    private val getCurrentTime: () -> Long,
    private val maxAge: Long
) : Cache<T> {
    private val entry = AtomicReference<Entry<T>?>()

    /**
     * The comparison is strict. With timestamp 100 and maxAge 50, time 150 still counts as fresh
     * and 151 is expired.
     */
    private fun expired(): Boolean =
        getCurrentTime() > getCurrentEntryAge() + maxAge


    override fun clear() {
        entry.set(null)
    }

    private fun getCurrentEntryAge(): Long =
        entry.get()?.timestamp ?: 0L

    override fun get(): T? =
        entry.get()?.takeUnless { expired() }?.value

    override fun put(newValue: T) {
        entry.set(Entry(newValue, getCurrentTime()))
    }
    private data class Entry<T>(val value: T, val timestamp: Long)
}
