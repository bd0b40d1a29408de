/*
 * Shows a preview of an ad being placed, using VipFragment inside this activity, with a bottom
 * button that returns RESULT_OK to the caller. Callers build the launch intent with createIntent,
 * which stores the partial ad and its optional display attributes as serializable extras. onCreate
 * reads them back and converts them to a CapiAd. It adds the fragment only on first creation. The
 * lastPlaceClick timestamp is shared between button taps to ignore repeats. A page view is tracked
 * once, and not again after a configuration-change restart.
 */
package nl.brisabex.android.activity.vip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.MenuItem
import nl.brisabex.android.fragment.MpFragmentActivity
import com.evtetec.android.tracking.analytics.AnalyticsPageType
import nl.brisabex.android.R
import nl.brisabex.android.databinding.VipPreviewBinding
import nl.brisabex.android.datamodel.CapiAd
import nl.brisabex.android.datamodel.DisplayAttribute
import nl.brisabex.android.datamodel.PartialSyiAd
import nl.brisabex.android.datamodel.convert.PartialAdToCapiAdConverter
import nl.brisabex.android.features.placing.SyiLegacy
import nl.brisabex.android.features.vip.VipFragment
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker
import java.util.ArrayList

@SyiLegacy
class SyiVipPreviewActivity : MpFragmentActivity() {

    /**
     * Holds the elapsedRealtime of the last accepted tap. It starts at 0, so the first tap is
     * accepted unless the device booted less than a second ago.
     */
    private var lastPlaceClick: Long = 0

    override fun shouldShowNavigationDrawer() = false
    override fun hasSearchInToolbar() = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = VipPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This is a non-null cast, so a missing "theAd" extra throws. It is read outside the
        // savedInstanceState check because the page-view tracking below also needs it.
        val partialSyiAd = intent.getSerializableExtra("theAd") as PartialSyiAd
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            // The nullable cast accepts the null extra that createIntent stores when no attributes
            // were given.
            val displayAttributeList = intent.getSerializableExtra("displayAttributes") as ArrayList<DisplayAttribute>?
            val converter = PartialAdToCapiAdConverter(this)
            val mpAd = converter.convert(partialSyiAd, displayAttributeList)
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.vipPreview, createVipFragment(mpAd), "vipPreview")
                    .commit()
        }
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setTitle(R.string.example)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        binding.newSyiBottomBar.okButton.setText(R.string.placeAd)
        binding.newSyiBottomBar.okButton.setOnClickListener { v ->
            if (SystemClock.elapsedRealtime() - lastPlaceClick < 1000) {
                return@setOnClickListener
            }
            lastPlaceClick = SystemClock.elapsedRealtime()
            setResult(RESULT_OK)
            finish()
        }
        // Without this check, every rotation would send a duplicate preview page view.
        if (!isRestartedFromConfigChange) {
            MpAnalyticsTracker.trackPageView(
                GoogleAnalyticsUrlBuilder.buildSyiPageUrl("/SYI/LISTINGPREVIEW/%s:%s/%s:%s", partialSyiAd.categoryId, partialSyiAd.hasSelectedFeature()),
                AnalyticsPageType.SYI_PREVIEW
            )
        }

    }

    /**
     * The fragment is configured only through its arguments bundle, so the framework can rebuild
     * it with the no-arg constructor and the same bundle.
     */
    private fun createVipFragment(mpAd: CapiAd): VipFragment {
        val vipFragment = VipFragment() // noarg constructor
        val args = Bundle()
        args.putSerializable("mpAd", mpAd)
        args.putBoolean("isPreview", true)
        args.putString("adUrn", mpAd.adUrn)
        vipFragment.arguments = args
        return vipFragment
    }

    /**
     * This hook is called whenever an item in your options menu is selected.
     *
     * @param item The menu item that was selected
     * @return boolean Return false to allow normal menu processing to proceed, true to consume it here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            // Up behaves like back, so the caller gets no RESULT_OK from it.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, ad: PartialSyiAd, syiAttributes: List<DisplayAttribute>?): Intent {
            val intent = Intent(context, SyiVipPreviewActivity::class.java)
            // A List is copied into an ArrayList so it can be stored as a Serializable extra. A
            // null list stays null.
            intent.putExtra("displayAttributes", syiAttributes?.let { ArrayList(it) })
            intent.putExtra("theAd", ad)
            return intent
        }
    }
}
