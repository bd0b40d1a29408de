/*
 * Relays a search into the results screen. searchFor packs the SearchParams into an intent extra
 * and starts this activity. onCreate reads them back and passes them to AdSearchResultsActivity.
 * The activity then finishes itself as soon as it is paused.
 */
package nl.brisabex.android.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import nl.brisabex.android.activity.search.AdSearchResultsActivity
import nl.brisabex.android.activity.search.SearchParams
import nl.brisabex.android.fragment.MpFragmentActivity

/**
 * Activity that takes the SearchParams from the intent extra and starts the new search screen.
 */
class NewSearchStarterActivity : MpFragmentActivity() {

    companion object {
        @JvmStatic
        fun searchFor(params: SearchParams, context: Context) {
            val intent = Intent(context, NewSearchStarterActivity::class.java)
            // The key must match the one read in onCreate; a mismatch yields a null extra there.
            intent.putExtra("searchParams", params)
            context.startActivity(intent)
        }
    }

    override fun shouldShowNavigationDrawer(): Boolean {
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The unchecked cast throws if the extra is absent, so this activity only works when
        // started through searchFor.
        AdSearchResultsActivity.startNewSearchForParams(
            intent.getSerializableExtra("searchParams") as SearchParams,
            this,
        )
    }

    override fun onPause() {
        super.onPause()

        // Finishing on pause means returning from the results screen does not land back on this
        // empty relay activity.
        finish()
    }

    override fun onStart() {
        super.onStart()

        setVisible(true)
    }
}
