/*
 * Lists where a refine action came from; its names become event values.
 */
package nl.brisabex.android.features.searchrefine

enum class SearchRefineSource {
    BASIC,
    ADVANCED,
    PILL,
    BADGE,
    NONE

}
