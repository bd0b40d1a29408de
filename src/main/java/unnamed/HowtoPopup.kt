package unnamed

import android.widget.PopupWindow
import android.widget.TextView
import com.evtetec.android.feature.mympvertical.myads4.MyAds4Fragment
import nl.brisabex.android.features.placing.mymp.myads4.MyAds4ViewModel
import org.koin.java.KoinJavaComponent

/**
 * Explains the my-ads page's tabs once: it shows under the tabs and, once shown, is marked so in the
 * page's settings so it does not come again. A tap closes it.
 */
class HowtoPopup private constructor(textView: TextView) : PopupWindow(textView, WRAP, WRAP, true) {

    companion object {
        private const val WRAP = android.view.ViewGroup.LayoutParams.WRAP_CONTENT

        fun showOnce(fragment: MyAds4Fragment): HowtoPopup? {
            val anchor = fragment.popupAnchor ?: return null
            val settings = KoinJavaComponent.get<MyAds4ViewModel.Settings>(MyAds4ViewModel.Settings::class.java)
            if (settings.isPopupShown) return null
            val text = TextView(anchor.context).apply { setText(ResourceIds.string.myAdsHowtoTabs) }
            val popup = HowtoPopup(text)
            text.setOnClickListener { popup.dismiss() }
            anchor.post {
                if (anchor.isAttachedToWindow) {
                    popup.showAsDropDown(anchor)
                    settings.setPopupShown()
                }
            }
            return popup
        }
    }
}
