package com.evtetec.android.feature.groups

/**
 * Group types.
 *
 * @property value The string value of the group type.
 */
enum class GroupType(val value: String) {
    /**
     * This is the sole entry, so every GroupType value is "local".
     */
    LOCAL("local"),
}
