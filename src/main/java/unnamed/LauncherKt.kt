/*
 * Lets launchers typed Unit or Void? start without passing an input.
 */
package unnamed

/**
 * Both overloads erase to one JVM signature, so this one needs a distinct name.
 */
@JvmName("launchUnit")
fun aa<Unit>.launch(
    options: i9? = null,
) = this.launch(Unit, options)

fun aa<Void?>.launch(
    options: i9? = null,
) = this.launch(null, options)
