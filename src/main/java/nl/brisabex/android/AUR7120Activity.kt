package nl.brisabex.android

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle

import nl.brisabex.android.fragment.MpFragmentActivity
import nl.brisabex.android.utils.removeHostAndReplaceScheme

/**
 * Parse tenant scheme to app scheme
 */
class AUR7120Activity : MpFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent1 = intent
        val data = intent1.data
        if (data != null) {

            if (!MpApplication.getAbbaTestController().isInAppLinksExp()) {

                val url = if (data.host?.startsWith("www.") == true) data.buildUpon().encodedAuthority(data.encodedAuthority?.replaceFirst("www.", "")).build().toString() else data.toString() // remove www
                val uri = Uri.parse(url)
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = uri

                val resolveInfoList: List<ResolveInfo> = packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL)

                // skip this app itself and take the first other handler
                val info: ResolveInfo? = resolveInfoList.firstOrNull { it.activityInfo.packageName != this.packageName }
                val packageName = info?.activityInfo?.packageName

                // When no other package matched, the package is null, so the intent is left
                // unrestricted and the system picks among all handlers.
                intent.setPackage(packageName)
                startActivity(intent)
            } else {
                val appIntent = Intent()
                appIntent.action = Intent.ACTION_VIEW
                appIntent.data = removeHostAndReplaceScheme(data, getString(R.string.tenantScheme))
                startActivity(appIntent)
            }
        }

        // Runs even when the intent has no data, so the activity never stays on screen; the zero
        // animations hide the brief open and close.
        finish()
        overridePendingTransition(0, 0)
    }

}
