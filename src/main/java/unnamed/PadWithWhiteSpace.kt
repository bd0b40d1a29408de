@file:JvmName("PadWithWhiteSpace")

package unnamed

/**
 * The text with a space on either side (a struck-through price then shows its line past the
 * digits).
 */
fun String.padWithWhiteSpace(): String = " $this "
