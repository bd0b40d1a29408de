/*
 * Application entry point that records the package name on NavigationActions and runs start before
 * the superclass's onCreate.
 */
package ecg.horizon.android

import com.evtetec.android.core.navigation.NavigationActions
import ecg.horizon.android.di.start
import nl.brisabex.android.MpApplication

class HorizonApplication : MpApplication() {
    override fun onCreate() {
        NavigationActions.packageName = packageName
        start(this)
        super.onCreate()
    }
}
