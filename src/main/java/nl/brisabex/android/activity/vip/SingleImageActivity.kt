package nl.brisabex.android.activity.vip

import android.os.Bundle
import android.view.Menu
import android.view.View
import com.evtetec.android.core.ui.activity.MpFragmentActivity
import nl.brisabex.android.R
import nl.brisabex.android.activity.MpMenuController

class SingleImageActivity : MpFragmentActivity() {

    override fun shouldShowNavigationDrawer() = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lookup may return null, so the toolbar is hidden only when it is present.
        val toolbar = findViewById<View?>(R.id.toolbar)
        toolbar?.visibility = View.GONE
        // The fragment is built from the launching intent's extras.
        setContentView(savedInstanceState, { SingleImageFragment.newInstance(intent.extras) }, SingleImageFragment::class.java.simpleName)
        val actionBar = supportActionBar
        actionBar?.setHomeButtonEnabled(false)
    }

    /**
     * @param menu the options menu in which you place your items.
     * @return true for the menu to be displayed; if you return false it will not be shown.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Installs a new MpMenuController on each call. No items are added here.
        menuController = MpMenuController()
        return true
    }
}
