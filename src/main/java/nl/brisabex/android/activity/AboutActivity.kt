/*
 * Shows the app's About screen: it fills in the installed version name, and a long press on it
 * shows a toast. Tapping the licenses row reads an HTML asset and shows it in a WebView inside a
 * cancelable dialog. A page view is recorded on creation, but only when the activity was not
 * recreated by a configuration change.
 */
package nl.brisabex.android.activity

import android.content.pm.PackageManager
import android.os.Bundle
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.evtetec.android.core.ui.dialog.MpAlertDialog
import com.evtetec.android.tracking.analytics.AnalyticsPageType

import java.io.IOException

import kotlin.text.Charsets

import nl.brisabex.android.R
import nl.brisabex.android.fragment.MpFragmentActivity
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class AboutActivity : MpFragmentActivity() {

    private var clickCount = 0

    override fun onResume() {
        super.onResume()
        clickCount = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.about)

        (findViewById<TextView>(R.id.appVersionView))
            .text = try {
            // Asks the package manager for this app's own version name; if the lookup fails, the
            // label shows "unknown".
            packageManager
                .getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            "unknown"
        }
        // Returning false from the handler leaves the long press unconsumed.
        findViewById<TextView>(R.id.appVersionView)
            .setOnLongClickListener { handleAppVersionLongClick() }

        findViewById<LinearLayout>(R.id.openSourceLicensesView).setOnClickListener { showLicensesDialog() }

        // track the pageview!
        if (!isRestartedFromConfigChange) {
            // The guard means a rotation or other configuration change does not record a second
            // page view for the same visit.
            MpAnalyticsTracker.trackPageView("/ABOUT", AnalyticsPageType.ABOUT)
        }
    }

    private fun handleAppVersionLongClick(): Boolean {
        showMessage("By: Alex, Jordan, Sam, Robin and many more")
        return false
    }

    private fun showLicensesDialog() {
        // The whole asset is read in one call into a buffer sized by available(); on IOException
        // the dialog still opens, with empty content.
        val licensesHtml = try {
            val stream = assets.open("licenses.html")
            val bytes = ByteArray(stream.available())
            stream.read(bytes)
            stream.close()
            String(bytes, Charsets.UTF_8)
        } catch (e: IOException) {
            ""
        }

        MpAlertDialog.Builder(this)
            .let {
                val webView = WebView(this)
                // Lets the WebView use the page's viewport meta tag for its layout width.
                webView.settings.useWideViewPort = true
                it.setCancelable(true)
                    .setView(webView)
                    .setTitle(R.string.aboutOpenSourceLicenses)
                it.show()
                // The HTML is loaded after show(); the null base URL means the content has no
                // origin to resolve relative links against.
                webView.loadDataWithBaseURL(null, licensesHtml, "text/html", "utf-8", null)
            }
    }

    private fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
