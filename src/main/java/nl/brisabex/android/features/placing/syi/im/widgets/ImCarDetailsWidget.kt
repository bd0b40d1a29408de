/*
 * Shows a car-details card with a logo, a title and a message, using a view binding inflated
 * straight into this layout. show hides the card when there is no state, or when title and text
 * are both null or empty. Otherwise the logo is loaded in the background from its URL through the
 * application's image manager, or falls back to a bundled drawable when there is no URL. The title
 * and message are then filled in and the card is made visible.
 */
package nl.brisabex.android.features.placing.syi.im.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.databinding.SaleabilityCardetailsWidgetBinding
import nl.brisabex.android.uielements.textOrGone

class ImCarDetailsWidget : FrameLayout {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Attached to this view at construction, so the logo, title and message views exist before the
     * first show.
     */
    private val binding = SaleabilityCardetailsWidgetBinding.inflate(
        LayoutInflater.from(context),
        this,
        true,
    )

    fun show(viewState: ViewState?) {
        if (hasNothingToShow(viewState)) {
            hide()
        } else {
            // The !! cannot throw here, because hasNothingToShow returns true for a null state.
            setViews(viewState!!)
        }
    }

    private fun hasNothingToShow(viewData: ViewState?): Boolean {
        // && binds tighter than ||, so this means null OR (both empty); for example, title "" with
        // text "Diesel" gives false, and only the message shows.
        return viewData == null || viewData.title.isNullOrEmpty() && viewData.text.isNullOrEmpty()
    }

    private fun hide() {
        visibility = GONE
    }

    private fun setViews(data: ViewState) {
        if (data.logoUrl == null) {
            binding.logo.setImageResource(R.drawable.cars_menu)
        } else {
            val imageManager = MpApplication.getInstance().imageManager
            imageManager.loadBitmapInBackground(
                data.logoUrl,
                binding.logo,
            )
        }

        with(binding) {
            title.textOrGone(data.title)
            message.textOrGone(data.text)
        }

        // Set last to undo an earlier hide(), which only switches the card to GONE and leaves the
        // old content in place.
        visibility = VISIBLE
    }

    data class ViewState(
        var logoUrl: String?,
        var title: String?,
        var text: String?,
    )
}
