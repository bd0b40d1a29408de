/**
 * Carries one attribute value as optional text, bullets or image; every field defaults to null.
 */
data class CompareAttributeValueDto(
    val value: String? = null,
    val bullets: List<String>? = null,
    val image: ImageData2? = null,
)
