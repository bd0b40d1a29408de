/*
 * Pairs an image's path and numeric id with its creation timestamp.
 */
package unnamed

data class GalleryImageData(
    val imagePath: String,
    val imageId: Int,
    val creationDate: Long,
)
