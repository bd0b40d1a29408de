package com.evtetec.android.feature.mympvertical.core

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.evtetec.android.base.settings.HzUserSettings
import com.evtetec.android.core.ui.view.NavigationDrawerItem
import de.greenrobot.event.EventBus
import org.koin.android.ext.android.inject

/**
 * A page of the My MP hub. While it is resumed it receives the app's events (sticky ones too), so its
 * onEventMainThread handlers run.
 */
abstract class MyMpVerticalBaseFragment : Fragment() {

    protected val hzUserSettings: HzUserSettings by inject()

    /** The view of this page's layout with that id, or null before the view is made. */
    @Suppress("UNCHECKED_CAST")
    protected fun <T : View> findViewById(id: Int): T? = view?.findViewById<View>(id) as T?

    open fun getMatchingNavigationDrawerItem(): NavigationDrawerItem? = null

    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this)
        }
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    /** Where the hub was opened from, as its caller put it in the page's arguments. */
    protected fun Bundle.getSource(): String? = getString(SOURCE_KEY)

    companion object {
        const val SOURCE_KEY = "source"
    }
}
