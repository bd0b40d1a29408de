package unnamed

import nl.brisabex.android.features.sellerprofileedit.edit.widget.ErrorContainingViewState

/**
 * A widget view state that carries one error message, null when the input is valid.
 */
interface HasErrorMessage : ErrorContainingViewState {
    val errorMessage: String?
}
