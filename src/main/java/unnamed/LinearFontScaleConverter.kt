package unnamed

/**
 * Converts [dp] to [sp] using a linear function.
 */
internal data class LinearFontScaleConverter(private val fontScale: Float) : FontScaleConverter {

    /**
     * convertSpToDp reverses this: with fontScale 2, 10 dp gives 5 sp.
     */
    override fun convertDpToSp(dp: Float) = dp / fontScale

    override fun convertSpToDp(sp: Float) = sp * fontScale
}
