package nl.brisabex.android.nativead.model

/**
 * The element types of a sponsored content page, by the [type] the server sends.
 */
enum class SupportedElementType(val type: String) {
    Text("text"),
    Media("media"),
    Space("space"),
    List("list"),
    Quote("quote"),
    Block("block"),
    Footer("footer"),
}
