package nl.brisabex.android.nativead.sponsored

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import nl.brisabex.android.fragment.MpFragmentActivity
import nl.brisabex.android.nativead.model.EventSource

/**
 * Activity to show Sponsored content page.
 */
class SponsoredContentActivity : MpFragmentActivity() {

    /**
     * This runs on first access in onCreate, when the launch intent is available.
     */
    private val fragmentFactory: SponsoredContentFragmentFactory by lazy {
        // A missing extra becomes an empty ad unit id rather than null.
        val sponsoredAdUnitId: String = intent?.getStringExtra(SPONSORED_AD_UNIT_ID) ?: ""
        // A missing extra, or one of another type, gives a null event source.
        val eventSource: EventSource? = intent?.getSerializableExtra(SPONSORED_CONTENT_SOURCE) as? EventSource
        SponsoredContentFragmentFactory(sponsoredAdUnitId, eventSource)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must be set before super.onCreate. A fragment restored during that call is rebuilt
        // through this factory, and SponsoredContentFragment has no no-argument constructor.
        supportFragmentManager.fragmentFactory = fragmentFactory
        super.onCreate(savedInstanceState)
        setContentView(savedInstanceState, fragmentFactory, SponsoredContentFragment::class.java.name)

        supportActionBar?.let {
            it.setHomeButtonEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
            // The title is left blank.
            it.title = ""
        }
    }

    override fun hasSearchInToolbar(): Boolean = false

    override fun shouldShowNavigationDrawer(): Boolean = false

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up button acts like Back, returning to the previous screen rather than a declared
        // parent.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val SPONSORED_AD_UNIT_ID = "SponsoredAdUnitId"
        private const val SPONSORED_CONTENT_SOURCE = "SponsoredContentSource"

        /**
         * Returns an Intent to start the activity.
         * @param context The context to launch this activity from.
         * @param sponsoredAdUnitId The sponsoredAdUnitId of the sponsored content for this activity.
         * @param eventSource The Source from where the sponsored content span is clicked.
         */
        fun getLaunchIntent(
            context: Context,
            sponsoredAdUnitId: String,
            eventSource: EventSource?,
        ): Intent {
            val intent = Intent(context, SponsoredContentActivity::class.java)
            intent.putExtra(SPONSORED_AD_UNIT_ID, sponsoredAdUnitId)
            // EventSource is stored as a Serializable extra. It is read back with
            // getSerializableExtra.
            intent.putExtra(SPONSORED_CONTENT_SOURCE, eventSource)
            return intent
        }
    }
}
