package unnamed

import nl.brisabex.android.features.sellerprofileedit.edit.widget.ErrorContainingViewState

/**
 * Marks the view state of a text input widget of the seller profile edit screen.
 */
interface TextInputViewState : ErrorContainingViewState
