/*
 * Holds the state that NoDataView.handleViewState renders: show false hides the view, otherwise
 * the other fields go to showMessage.
 */
package nl.brisabex.android.uielements

/**
 * With all defaults the view is shown without title, subtitle, button or loading dots.
 */
data class NoDataViewState(
        val show: Boolean = true,
        val title: String? = null,
        val subTitle: String? = null,
        val iconRes: Int = 0,
        val buttonText: String? = null,
        val onButtonClick: (() -> Unit)? = null,
        val showLoadingIndicator: Boolean = false
)
