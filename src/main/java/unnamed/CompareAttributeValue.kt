/*
 * Value of one compared attribute, made of optional text, an optional bullet list and an optional
 * image.
 */
package unnamed

data class CompareAttributeValue(
    val text: String?,
    val bullets: List<String>? = null,
    val image: CompareImage? = null,
)
