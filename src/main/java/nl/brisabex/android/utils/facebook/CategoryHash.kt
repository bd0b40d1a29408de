/*
 * Holds a category id with its salt, and hashedValue runs sha1 over the id followed by the salt.
 */
package nl.brisabex.android.utils.facebook

import com.evtetec.android.core.utils.sha1

data class CategoryHash(
    val id: Int,
    val hashValue: String,
    val salt: String,
) {
    fun hashedValue(): String = "$id$salt".sha1()
}
