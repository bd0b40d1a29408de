/*
 * Contract for anything that pairs a key resource id with a default resource id.
 */
package nl.brisabex.android.service.push

interface HasKeyAndDefault {
    val key: Int
    val default: Int
}
