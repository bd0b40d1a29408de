/*
 * Pairs a paragraph's ParagraphIntrinsics with the start and end indices it covers.
 */
package unnamed

data class ParagraphIntrinsicInfo(
    val intrinsics: ParagraphIntrinsics,
    val startIndex: Int,
    val endIndex: Int,
)
