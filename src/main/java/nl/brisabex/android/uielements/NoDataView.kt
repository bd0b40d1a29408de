package nl.brisabex.android.uielements

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import nl.brisabex.android.utils.FindById
import nl.brisabex.android.uielements.LoadingDotsView
import com.evtetec.android.core.utils.setImageResourceCompat

import nl.brisabex.android.R

/**
 *
 * ||=========================||
 * || {@code <NoDataView />}  ||
 * ||=========================||
 *
 * This view can show a message as well a loading state. If actions should be executed they can use the `onButtonClick`.
 *
 * Prefered way is to use the methods `showError(...)` (for errors) and `showLoadingState()`  (to show loading dots). They will set the view in an appropriate state.
 *
 */
class NoDataView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Without attrs, as when the view is built in code, view_no_data is inflated. From XML the
     * layoutRes attribute can swap the layout and falls back to view_no_data. The id lookups below
     * resolve against that layout, so it must contain all five ids.
     */
    init {
        if (attrs == null) inflate(context, R.layout.view_no_data, this)
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.NoDataView, defStyleAttr, 0)

            inflate(context, a.getResourceId(R.styleable.NoDataView_layoutRes, R.layout.view_no_data), this)

            // The TypedArray has to be recycled once the layout resource id has been read from it.
            a.recycle()
        }
    }

    private val noDataTitle: TextView by FindById.id(R.id.noDataTitle)

    private val noDataSubtitle: TextView by FindById.id(R.id.noDataSubtitle)

    private val noDataActionButton: TextView by FindById.id(R.id.noDataActionButton)

    private val noDataIcon: ImageView by FindById.id(R.id.noDataIcon)

    private val noDataLoadingDotsView: LoadingDotsView by FindById.id(R.id.noDataLoadingDotsView)

    /**
     * Maps a state object onto the view. When show is false the view is only hidden. Otherwise
     * every field is forwarded and replaces what was shown before.
     */
    fun handleViewState(viewState: NoDataViewState) {
        if (viewState.show) {
            showMessage(
                    viewState.title,
                    viewState.subTitle,
                    viewState.iconRes,
                    viewState.buttonText,
                    viewState.onButtonClick,
                    viewState.showLoadingIndicator
            )
        } else {
            hide()
        }
    }

    /**
     * Hide the `NoDataView`
     */
    fun hide() {
        // Stops the dots as well, so a later show() brings the view back without loading dots.
        noDataLoadingDotsView.stopAndHide()
        visibility = View.GONE
    }

    /**
     * Only toggles visibility. Text, icon and button from the last showMessage call are kept.
     */
    fun show() {
        visibility = View.VISIBLE
    }

    /**
     * Shows the `NoDataView` with an error message. Use this method if there was an error otherwise you will use the `showMessage(...)` methods.
     *
     * STRING RESOURCE VERSION
     *
     * @param messageRes      Message which will be shown as error message and a message will be shown
     * @param buttonTextRes   Text for the button
     * @param onButtonClick   Listener for when the button is clicked
     */
    fun showError(
            @StringRes messageRes: Int,
            @StringRes buttonTextRes: Int? = null,
            onButtonClick: (() -> Unit)? = null
    ) {
        // Resolves the resources to strings and delegates. A null buttonTextRes keeps the button
        // hidden.
        showError(
                resources.getString(messageRes),
                buttonTextRes?.let { resources.getString(it) },
                onButtonClick
        )
    }

    /**
     * Shows the `NoDataView` a loading state.
     *
     * @param textRes   text displayed above the dots (loading indicator is shown by default)
     * @param iconRes   icon displayed above the text and dots
     */
    fun showLoadingState(
            @StringRes textRes: Int? = R.string.waitText,
            @DrawableRes iconRes: Int? = null
    ) {
        // The text goes into the subtitle slot, with no title or button. It defaults to
        // R.string.waitText, and passing null shows only the dots.
        showMessage(
                null,
                textRes,
                iconRes,
                null,
                null,
                showLoadingIndicator = true
        )
    }

    /**
     * Shows a message in the `NoDataView`
     *
     * STRING RESOURCE VERSION
     *
     * @param titleRes                the title
     * @param subtitleRes             the subtitle (below the title)
     * @param iconRes  (optional)      to show an icon (will be displayed above the title)
     * @param buttonTextRes           text for the button (the button is hidden if not provided)
     * @param onButtonClick            need action? -> provide with a callback
     * @param showLoadingIndicator    indicates if the loading indicator should be displayed
     */
    fun showMessage(
            @StringRes titleRes: Int? = null,
            @StringRes subtitleRes: Int? = null,
            @DrawableRes iconRes: Int? = null,
            @StringRes buttonTextRes: Int? = null,
            onButtonClick: (() -> Unit)? = null,
            showLoadingIndicator: Boolean = false
    ) {
        showMessage(
                titleRes?.let { resources.getString(it) },
                subtitleRes?.let { resources.getString(it) },
                iconRes,
                buttonTextRes?.let { resources.getString(it) },
                onButtonClick,
                showLoadingIndicator
        )
    }

    /**
     * Shows the `NoDataView` with an error message. Use this method if there was an error otherwise you will use the `showMessage(...)` methods.
     *
     * STRING VERSION
     *
     * @param message          Message which will be shown as error message and a message will be shown
     * @param buttonText       Text for the button
     * @param onButtonClick    Listener for when the button is clicked
     */
    fun showError(
            message: String,
            buttonText: String? = null,
            onButtonClick: (() -> Unit)? = null
    ) {
        // Errors reuse the subtitle slot, with no title or icon, and any running loading dots are
        // stopped.
        showMessage(
                title = null,
                subtitle = message,
                iconRes = null,
                buttonText = buttonText,
                onButtonClick = onButtonClick,
                showLoadingIndicator = false
        )
    }

    /**
     * Shows a message in the `NoDataView`
     *
     * STRING VERSION
     *
     * @param title                the title
     * @param subtitle             the subtitle (below the title)
     * @param iconRes             icon to show
     * @param buttonText           text for the button (the button is hidden if not provided)
     * @param onButtonClick        click action
     * @param showLoadingIndicator   indicates if the loading indicator should be displayed
     */
    fun showMessage(
            title: String? = null,
            subtitle: String? = null,
            @DrawableRes iconRes: Int? = null,
            buttonText: String? = null,
            onButtonClick: (() -> Unit)? = null,
            showLoadingIndicator: Boolean = false
    ) {
        // Missing fields are made INVISIBLE rather than GONE, so they keep their layout space and
        // the other fields do not shift between states.
        noDataTitle.text = title
        noDataTitle.visibility = if (title == null) View.INVISIBLE else View.VISIBLE

        noDataSubtitle.text = subtitle
        noDataSubtitle.visibility = if (subtitle == null) View.INVISIBLE else View.VISIBLE

        noDataActionButton.text = buttonText
        noDataActionButton.visibility = if (buttonText == null) View.INVISIBLE else View.VISIBLE
        // A null callback leaves any listener from an earlier call on the button.
        onButtonClick?.let { callBack ->
            noDataActionButton.setOnClickListener { callBack() }
        }

        // With a null iconRes the previous drawable stays on the ImageView and is only hidden.
        iconRes?.let { noDataIcon.setImageResourceCompat(it) }
        noDataIcon.visibility = if (iconRes == null) View.INVISIBLE else View.VISIBLE

        if (showLoadingIndicator) noDataLoadingDotsView.startAnimationAndShow()
        else noDataLoadingDotsView.stopAndHide()

        // The view always ends up visible, even when every field is null.
        show()
    }
}
