package unnamed

import android.Manifest
import android.content.pm.PackageManager
import android.content.Intent
import android.net.Uri

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.evtetec.android.core.eventbus.UpcallRequestedEvent

/**
 * Starts the upcall (the seller calls the upcall number to buy a top spot for the ad): asks for
 * the call permission first (request code 80), then opens the upcall confirmation (request code
 * 17), whose result the ad screen handles.
 */
object UpcallHandler {

    private const val PERMISSION_REQUEST = 80

    private const val UPCALL_REQUEST = 17

    private var pendingEvent: UpcallRequestedEvent? = null

    private var pendingFragment: Fragment? = null

    @JvmStatic
    fun handleUpcallEvent(activity: FragmentActivity, event: UpcallRequestedEvent, fragment: Fragment) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            startUpcall(fragment)
        } else {
            pendingEvent = event
            pendingFragment = fragment
            fragment.requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), PERMISSION_REQUEST)
        }
    }

    @JvmStatic
    fun handlePermissionResult(activity: FragmentActivity, grantResults: IntArray) {
        val fragment = pendingFragment
        pendingEvent = null
        pendingFragment = null
        if (fragment != null && fragment.isAdded && grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            startUpcall(fragment)
        }
    }

    private fun startUpcall(fragment: Fragment) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(UpcallNumberHelper.getUpcallNumber())))
        fragment.startActivityForResult(intent, UPCALL_REQUEST)
    }
}
