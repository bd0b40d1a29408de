/*
 * Builds salted inputs for sha1: a hashed ViewContent event name, and CategoryHash values for
 * level-one and level-two categories with their own fixed salts.
 */
package nl.brisabex.android.utils.facebook

import com.evtetec.android.core.utils.sha1

object CategoryHashingData {
    private val eventNameSalt = "<EVENT_NAME_SALT>"

    fun eventName(): String = ("ViewContent$eventNameSalt").sha1()

    /**
     * For example, l1Category(5).hashedValue() hashes "5" followed by the level-one salt.
     */
    fun l1Category(id: Int) = CategoryHash(
        id = id,
        hashValue = "aa",
        salt = "<L1_CATEGORY_SALT>"
    )

    fun l2Category(
        id: Int
    ) = CategoryHash(
        id = id,
        hashValue = "bb",
        salt = "<L2_CATEGORY_SALT>"
    )
}
