package unnamed

/**
 * The value one compared ad has for an attribute: a text (with an optional icon), a list of
 * bullet points, or a picture.
 */
sealed class AttributeValuePageItem : PageItem() {

    data class TextImageValue(val text: String, val image: ImageValueModel? = null) : AttributeValuePageItem()

    data class BulletPointValue(val values: List<String>) : AttributeValuePageItem()

    data class ImageValue(val image: ImageValueModel?) : AttributeValuePageItem()

    /**
     * A bullet list grows downwards, so a row holding one starts its cells at the top.
     */
    fun shouldBeTopAligned(): Boolean = this is BulletPointValue
}
