/*
 * Screen that shows a license-plate description and, when a URL was supplied, a view that opens
 * that URL in the browser. Callers build the launch intent with getIntentFor, which stores both
 * values as extras. onCreate reads them back, hides the link view when the URL is null or empty,
 * and inserts the plate into a string resource after formatting it with a
 * LicensePlateInputController.
 */
package nl.brisabex.android.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import nl.brisabex.android.R
import nl.brisabex.android.features.placing.syi.syi.LicensePlateInputController
import nl.brisabex.android.fragment.MpFragmentActivity
import nl.brisabex.android.utils.BrowserUtils
import nl.brisabex.android.utils.FindById

class NapDescriptionActivity : MpFragmentActivity() {

    private val licensePlateInputController = LicensePlateInputController.createInstance(true)

    private val textView: TextView by FindById.id(R.id.napTextForLicensePlate)

    private val openUrlView: TextView by FindById.id(R.id.openUrl)

    @SuppressLint("StringFormatInvalid")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.description_nap)

        // A missing plate extra becomes an empty string, so the formatter always gets a non-null
        // value.
        val licensePlate = intent.getStringExtra(EXTRA_LICENSE_PLATE) ?: ""
        val url: String? = intent.getStringExtra(EXTRA_URL)

        // GONE also removes the view from layout, so no empty space is left when there is no link.
        if (url.isNullOrEmpty()) {
            openUrlView.visibility = View.GONE
        } else {
            openUrlView.visibility = View.VISIBLE
            // The lambda captures url after the null-or-empty check, so the click handler only
            // exists when a non-empty URL is present.
            openUrlView.setOnClickListener { BrowserUtils.openUrlInBrowser(url) }
        }

        textView.text = getString(
            R.string.vipCarNapDescriptionFormat,
            licensePlateInputController.formatLicensePlate(licensePlate)
        )
    }

    companion object {
        private const val EXTRA_LICENSE_PLATE = "licensePlate"
        private const val EXTRA_URL = "url"

        @JvmStatic
        fun getIntentFor(context: Context, licensePlate: String?, url: String?): Intent {
            val intent = Intent(context, NapDescriptionActivity::class.java)
            intent.putExtra(EXTRA_LICENSE_PLATE, licensePlate)
            intent.putExtra(EXTRA_URL, url)
            return intent
        }
    }
}
