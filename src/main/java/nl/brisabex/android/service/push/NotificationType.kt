/*
 * Adds ignored and registration flags to the key and default pair.
 */
package nl.brisabex.android.service.push

interface NotificationType : HasKeyAndDefault {
    val ignored: Boolean
    val shouldRegister: Boolean
}
