package nl.brisabex.android.datamodel.app

/**
 * The feature switches the server sent with the labs config, by name.
 */
class FeatureSwitches(private val switches: Map<String, Boolean>) {

    /** Names of the switches that are on, in name order. */
    val enabled: List<String>
        get() = switches.filterValues { it }.keys.sorted()
}
