/*
 * Renders the ad's description as HTML text, tracks taps on it, and toggles the multilingual note.
 * Each method finds its view itself and does nothing when that view is absent.
 */
package unnamed

import android.view.View
import android.widget.TextView

import androidx.core.text.HtmlCompat

import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.features.vip.VipFragment
import nl.brisabex.android.features.vip.VipNavigationRouter

/**
 * The ad's description (its HTML as text) and, on one's own ad in another language than the app,
 * the note that buyers see it translated.
 */
class DescriptionViewController {

    fun setClickListener(
        view: View?,
        fragment: VipFragment,
        navigationRouter: VipNavigationRouter,
        advertisementViewController: VipAdvertisementViewController,
    ) {
        view?.findViewById<View>(R.id.vipDescription)?.setOnClickListener {
            fragment.trackVipDescriptionClick()
        }
    }

    fun setDescription(view: View, item: MpAd) {
        val descriptionView = view.findViewById<TextView>(R.id.vipDescription) ?: return
        // The web-view description wins over the plain one when both exist.
        val description = item.descriptionForWebView ?: item.description
        descriptionView.text = if (description.isNullOrBlank()) {
            ""
        } else {
            // Compact mode separates block elements with single line breaks.
            HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
        // A null or blank description is hidden, with empty text.
        descriptionView.visibility = if (description.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    fun setMultilingualMessage(view: View?, item: MpAd, userIsOwner: Boolean, isPreview: Boolean) {
        val message = view?.findViewById<View>(R.id.vipMultilingualMessage) ?: return
        // Shown only on one's own ad, outside preview, when slogan is non-null.
        message.visibility = if (userIsOwner && !isPreview && item.slogan != null) View.VISIBLE else View.GONE
    }
}
