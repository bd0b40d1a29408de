package unnamed

import android.view.View

import nl.brisabex.android.features.vip.VipViewModel

/**
 * The loading views of the ad screen: the lower block shows a loader while the full item is still
 * being fetched.
 */
class LoadVipController(private val viewModel: VipViewModel) {

    fun setLoadingViewsVisibility(view: View?) {
        view ?: return
        val loading = viewModel.item?.isComplete != true
        view.findViewById<View>(R.id.lowerVipBlockLoading)?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun showLowerBlockVisibility(view: View, visible: Boolean) {
        view.findViewById<View>(R.id.lowerVipBlock)?.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            view.findViewById<View>(R.id.lowerVipBlockLoading)?.visibility = View.GONE
        }
    }
}
