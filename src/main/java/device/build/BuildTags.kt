/*
 * Reports the comma-separated build tags from Build.TAGS as one text parameter, without splitting
 * them.
 */
package device.build

import android.os.Build
import atd.parameter.Parameter
import atd.parameter.ParameterValue
import atd.strings.StringDecoder

class BuildTags : Parameter() {

    companion object {
        /**
         * Lookup key for this parameter, decoded from a constant when the class loads.
         */
        @JvmField
        val key: String = StringDecoder.decode(-906286693874788L)
    }

    public override fun collect(): ParameterValue = readTags()

    /**
     * No blank check, so collect always takes the success path.
     */
    protected fun readTags(): ParameterValue.Success.Text {
        val value = Build.TAGS
        return ParameterValue.Success.Text(value)
    }

}
