/*
 * Pairs a picture id with its URI string, and equality compares both values.
 */
package unnamed

data class GalleryPictureInfo(val id: Int, val uri: String)
