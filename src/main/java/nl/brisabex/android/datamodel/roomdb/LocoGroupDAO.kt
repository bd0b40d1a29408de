/*
 * Accesses the locoGroup table; reading queries return LiveData that Room updates whenever the
 * table changes.
 */
package nl.brisabex.android.datamodel.roomdb

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import java.io.Serializable

@Dao
interface LocoGroupDAO : Serializable {

    @Query("SELECT * FROM locoGroup")
    fun getMyGroups() : LiveData<List<LocoGroup>>

    /**
     * Emits the id when that row exists and null when it does not, so callers can test for
     * presence.
     */
    @Query("SELECT groupId FROM locoGroup WHERE groupId = :id ")
    fun getGroupId(id: String) : LiveData<String>

    /**
     * Room stores Boolean as an integer, so 0 clears the badge.
     */
    @Query("UPDATE locoGroup SET badge = 0 WHERE groupId = :id")
    fun setGroupBadgeToFalse(id: String)

    /**
     * REPLACE overwrites any row that has the same groupId instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllGroups(groups: List<LocoGroup>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertGroup(locoGroup: LocoGroup)

    @Query("DELETE FROM locoGroup")
    fun deleteAllGroups()

    @Query("DELETE FROM locoGroup WHERE groupId = :id")
    fun deleteGroup(id: String)
}
