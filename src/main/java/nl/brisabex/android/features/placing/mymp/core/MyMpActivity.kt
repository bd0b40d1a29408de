/*
 * Hosts the My MP screens as tabs of a view pager and keeps only the screens whose visibility
 * check passes. The selected tab lives in MpSettings: an intent's initialTabName writes it,
 * onPause saves the current page, and onResume reads it back. Changing pages ends any active
 * action mode.
 */
package nl.brisabex.android.features.placing.mymp.core

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import nl.brisabex.android.databinding.MyMpActivityBinding
import nl.brisabex.android.datamodel.MpSettings
import nl.brisabex.android.utils.Badger

/***
 * Activity to show a list of ads in My MP categories
 * Support Log in Suggestion Dialog
 */
class MyMpActivity : MyMpBaseActivity() {
    private lateinit var binding: MyMpActivityBinding
    /**
     * Visibility is checked once, when the activity is constructed, so the tab list and the
     * adapter positions stay fixed for its lifetime.
     */
    private val tabs = MyMpScreen.values()
        .filter { it.isVisible.invoke() }
    private var pagerAdapter = MyMpFragmentPagerAdapter(tabs, supportFragmentManager, this)

    private val selectedTab: Fragment
        get() = pagerAdapter.getFragmentAtPosition(binding.myMpViewPager.currentItem)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MyMpActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        showLoginSuggestionDialogIfNeeded()
        setupViewPager()
        // On recreation the saved tab is left alone, so a restored activity does not apply the
        // launching intent's tab again.
        if (null == savedInstanceState) {
            //it also handles the onNewIntent
            handleIntentParameters()
        }
        Badger.getInstance().getPaymentCartBadgeCountInBackground();
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent is stored first because handleIntentParameters reads it through the
        // intent property.
        setIntent(intent)
        handleIntentParameters()
    }

    private fun handleIntentParameters() {
        val intentParameters = intent.extras
        if (null != intentParameters) {
            val initialTabName = intentParameters
                .getString("initialTabName", "")
            // An empty or absent name leaves the previously saved tab in place.
            if (initialTabName.isNotEmpty()) {
                val initialPickerTabPosition = MyMpScreen.getMyMpTabPositionFromName(initialTabName)
                MpSettings.setMyMpLastShownTab(initialPickerTabPosition)
            }
        }
    }

    private fun setupViewPager() {
        with(binding.myMpViewPager) {
            adapter = pagerAdapter
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    finishActionMode()
                }
            })
        }
    }

    override fun onPause() {
        super.onPause()
        MpSettings.setMyMpLastShownTab(binding.myMpViewPager.currentItem)
    }

    override fun onResume() {
        super.onResume()

        val tabIndex = MpSettings.getMyMpLastShownTab()
        // This runs after onNewIntent, so a tab requested by a new intent is shown here.
        binding.myMpViewPager.setCurrentItem(tabIndex, true)

    }
}
