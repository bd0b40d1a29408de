package nl.brisabex.android.nativead.model

/**
 * How the items of a list element are marked: numbered (1., 2., ...) or with bullets.
 */
@Suppress("EnumEntryName")
enum class SponsoredElementNumberedBodyType {
    number,
    bullet,
}
