package unnamed

/**
 * Told by the home screen's top fragment when its sell button is tapped.
 */
interface HomeScreenTopFragmentListener {
    fun onSaleabilitySelected()
}
