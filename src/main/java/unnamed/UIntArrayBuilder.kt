/*
 * Appends UInt values to a buffer that starts with the given array's contents, and build returns a
 * copy trimmed to position.
 */
package unnamed

/**
 * Builder for [UIntArray].
 *
 * @see [UIntArray]
 */
public class UIntArrayBuilder(bufferWithData: UIntArray) : PrimitiveArrayBuilder<UIntArray>() {
    private var buffer: UIntArray = bufferWithData
    override var position: Int = bufferWithData.size
        private set

    init {
        // Reserve an initial capacity up front
        @Suppress("LeakingThis", "RedundantSuppression")
        ensureCapacity(10)
    }

    internal fun append(element: UInt) {
        ensureCapacity()
        buffer[position++] = element
    }

    override fun build(): UIntArray = buffer.copyOf(newSize = position)

    override fun ensureCapacity(currentCapacity: Int) {
        if (buffer.size < currentCapacity)
            // Growing to at least double the size keeps appends amortized constant time; size 10
            // needing 11 becomes 20.
            buffer = buffer.copyOf(newSize = maxOf(currentCapacity, buffer.size * 2))
    }
}
