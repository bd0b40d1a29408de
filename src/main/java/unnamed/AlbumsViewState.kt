/*
 * Holds a list of albums together with an integer selected position.
 */
package unnamed

data class AlbumsViewState(
    val albums: List<Album>,
    val selectedPosition: Int,
)
