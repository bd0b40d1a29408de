package unnamed

/**
 * What a screen showing one's own ad offers for it: edit it, buy features for it, share it.
 */
interface AdActionListener {
    fun editAd()

    fun openAdFeatures()

    fun shareAd()
}
