/*
 * Media types by the string an advertisement's media type carries.
 */
package nl.brisabex.android.nativead.model

enum class SupportedMediaType(val type: String) {
    Image("image"),
    Video("video"),
}
