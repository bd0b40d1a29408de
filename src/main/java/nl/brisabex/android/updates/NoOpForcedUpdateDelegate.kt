package nl.brisabex.android.updates

/**
 * For the update screen itself: a forced update there leaves the user where they are.
 */
class NoOpForcedUpdateDelegate : UpdatesController.ForcedUpdateDelegate {
    override fun forceUpdate() = Unit
}
