/*
 * Base for device checks that produce a j from two decoded texts and a Warning severity;
 * subclasses supply the availability test, the encoded text keys and the severity.
 */
package device.parameter

import android.content.Context
import com.adyen.threeds2.Warning
import com.adyen.threeds2.internal.j
import device.text.Deobfuscator.deobfuscate

abstract class DeviceInfoParameter {
    fun getPrimaryText(): String = resolveText(getPrimaryKey())
    fun getSecondaryText(): String = resolveText(getSecondaryKey())

    /**
     * Null unless isAvailable passes for this context, and only then are the texts decoded.
     */
    fun createInfo(context: Context): j? = if (isAvailable(context))
        j(getPrimaryText(), getSecondaryText(), getSeverity())
    else
        null

    protected abstract fun isAvailable(context: Context): Boolean
    protected abstract fun getPrimaryKey(): String
    protected abstract fun getSecondaryKey(): String
    protected abstract fun getSeverity(): Warning.Severity

    private fun resolveText(str: String): String = deobfuscate(str)
}
