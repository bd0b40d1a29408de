/*
 * Writes the view count and the time since the ad started into one text, joined by a dot, and
 * hides the text when there is no ad. setClickListener only tracks taps on that text.
 */
package unnamed

import android.text.format.DateUtils
import android.view.View
import android.widget.TextView

import com.evtetec.android.base.settings.HzUserSettings

import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.features.vip.VipFragment
import nl.brisabex.android.features.vip.VipNavigationRouter
import nl.brisabex.android.features.vip.VipViewModel

/**
 * How often the ad was viewed and since when it is online; on one's own ad a tap explains the
 * numbers.
 */
class VipViewSinceController(private val hzUserSettings: HzUserSettings) {

    fun setClickListener(view: View?, fragment: VipFragment, viewModel: VipViewModel, navigationRouter: VipNavigationRouter) {
        view?.findViewById<View>(R.id.vipViewsSince)?.setOnClickListener {
            fragment.trackVipClick()
        }
    }

    fun setViewsSince(view: View?, item: MpAd?, fragment: VipFragment) {
        val viewsSince = view?.findViewById<TextView>(R.id.vipViewsSince) ?: return
        if (item == null) {
            viewsSince.visibility = View.GONE
            return
        }
        val since = item.startDate?.let {
            // The span is reported in whole days at least, so an ad that started a few hours ago
            // is not shown in hours.
            DateUtils.getRelativeTimeSpanString(it.time, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS)
        }
        // The count chooses the plural form and is also the number filled into it.
        val views = viewsSince.resources.getQuantityString(
            AppResourceIds.PluralIds.vipViews, item.views.toInt(), item.views,
        )
        // Without a start date, only the view count is shown.
        viewsSince.text = listOfNotNull(views, since).joinToString(" · ")
        viewsSince.visibility = View.VISIBLE
    }
}
