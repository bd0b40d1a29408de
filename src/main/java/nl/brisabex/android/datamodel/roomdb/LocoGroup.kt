/*
 * Stores a group as a Room table row keyed by groupId; isValid asks for a non-blank link, name and
 * avatar URL.
 */
package nl.brisabex.android.datamodel.roomdb

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "locoGroup")
data class LocoGroup(
    @PrimaryKey
    var groupId: String = ID_UNKNOWN,
    var userId: String? = null,
    var link: String? = null,
    var name: String? = null,
    var avatarUrl: String? = null,
    var badge: Boolean? = false,
) : Serializable {
    fun isValid(): Boolean {
        return link.isNullOrBlank().not()
            && name.isNullOrBlank().not()
            && avatarUrl.isNullOrBlank().not()
    }

    companion object {
        /**
         * Default key: groups built without an id share it, so REPLACE inserts overwrite each
         * other.
         */
        private const val ID_UNKNOWN = "-1"
    }
}
