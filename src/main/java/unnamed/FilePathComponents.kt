/*
 * Holds a path as a root plus segments and rebuilds relative sub-paths from ranges of those
 * segments.
 */
package unnamed

import java.io.File

data class FilePathComponents(
    val root: File,
    val segments: List<File>
) {
    fun getRootName(): String = root.path

    val size: Int
        get() = segments.size

    val isRooted: Boolean
        get() = root.path.isNotEmpty()

    fun subPath(headIndex: Int, endIndex: Int): File {
        // The root is left out, so segments a, b, c with subPath(1, 3) give b/c.
        return if (headIndex < 0 || headIndex > endIndex || endIndex > size) throw IllegalArgumentException() else File(segments.subList(headIndex, endIndex).joinToString(File.separator))
    }
}
