package nl.brisabex.android.datamodel

/**
 * The car specification groups the ad screen knows, by their key in the ad data.
 */
enum class VipCarAttributeGroupEnums(val key: String) {
    MAIN("main"),
    ENGINE("engine"),
    EXTERIOR("exterior"),
    INTERIOR("interior"),
    OPTIONS("options"),
}
