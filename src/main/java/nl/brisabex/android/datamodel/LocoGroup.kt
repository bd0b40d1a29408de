/*
 * Room entity for the locoGroup table, keyed by groupId. A new instance defaults to groupId "-1"
 * and to the current user's id, read at construction. isValid needs link, name and avatarUrl to be
 * non-blank.
 */
package nl.brisabex.android.datamodel

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "locoGroup")
data class LocoGroup(
    @PrimaryKey
    var groupId: String = ID_UNKNOWN,
    var userId: String? = MpSettings.getCurrentUserId(),
    var link: String? = null,
    var name: String? = null,
    var avatarUrl: String? = null,
    var badge: Boolean? = false,
) : Serializable {

    val isValid: Boolean
        get() = !link.isNullOrBlank() &&
            !name.isNullOrBlank() &&
            !avatarUrl.isNullOrBlank()

    companion object {
        private const val ID_UNKNOWN = "-1"
    }
}
