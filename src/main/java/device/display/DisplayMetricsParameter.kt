/*
 * Gives subclasses the application's display metrics object, fetched once when the parameter is
 * constructed.
 */
package device.display

import android.app.Application
import android.util.DisplayMetrics
import device.core.Parameter

abstract class DisplayMetricsParameter(application: Application): Parameter() {

    val displayMetrics: DisplayMetrics = application.resources.displayMetrics
}
