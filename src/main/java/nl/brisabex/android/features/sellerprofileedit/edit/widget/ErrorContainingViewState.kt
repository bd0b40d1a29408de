package nl.brisabex.android.features.sellerprofileedit.edit.widget

/**
 * The view state of a seller profile edit widget that can show an error; the edit screen scrolls
 * to the widget whose state it gets.
 */
interface ErrorContainingViewState
