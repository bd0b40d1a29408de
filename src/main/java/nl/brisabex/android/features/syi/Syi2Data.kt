package nl.brisabex.android.features.syi

/**
 * Immutable container of SYI data.
 *
 * @property[form] a SYI form, if present.
 * @property[values] a [Values] instance, collecting SYI values.
 */
internal data class Syi2Data private constructor(
    val form: Syi2Form?,
    val values: Values,
) {

    /**
     * The constructor is private, so EMPTY is the only instance this class can build by itself.
     */
    companion object {

        /**
         * Instance without a form and with the default SYI values.
         */
        val EMPTY = Syi2Data(form = null, values = Values.DEFAULT_FOR_SYI)
    }
}
