/*
 * Provides a lazy ThreadLocal initializer and a thread factory that applies only the options given
 * before optionally starting the thread.
 */
package unnamed

/**
 * A stored null counts as unset, so default runs again and its result is stored.
 */
public inline fun <T> ThreadLocal<T>.getOrSet(default: () -> T): T = get() ?: default().also { set(it) }

public fun thread(
    start: Boolean = true,
    isDaemon: Boolean = false,
    contextClassLoader: ClassLoader? = null,
    name: String? = null,
    priority: Int = -1,
    block: () -> Unit
): Thread {
    val thread = object : Thread() {
        public override fun run() {
            block()
        }
    }
    if (isDaemon)
        thread.isDaemon = true
    // The default of -1, or any nonpositive value, keeps the inherited priority.
    if (priority > 0)
        thread.priority = priority
    if (name != null)
        thread.name = name
    if (contextClassLoader != null)
        thread.contextClassLoader = contextClassLoader
    if (start)
        thread.start()
    return thread
}
