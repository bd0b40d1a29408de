package nl.brisabex.android.persistence

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/**
 * The drafts of the ad form: table "syi2_drafts", one row per draft, its form as JSON.
 */
class Syi2Dao(private val db: SQLiteDatabase) {

    /** One stored draft. A null id lets the database assign one. */
    data class Record(val id: Long?, val data: String)

    init {
        db.execSQL("CREATE TABLE IF NOT EXISTS $TABLE ($ID INTEGER PRIMARY KEY AUTOINCREMENT, $DATA TEXT NOT NULL)")
    }

    /** True when a row was deleted. */
    fun deleteDraft(id: Long): Boolean = db.delete(TABLE, "$ID = ?", arrayOf(id.toString())) > 0

    /** Newest first. */
    fun getAllDrafts(): List<Record> =
        db.query(TABLE, arrayOf(ID, DATA), null, null, null, null, "$ID DESC").use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.toRecord() else null }.toList()
        }

    fun getDraft(id: Long): Record? =
        db.query(TABLE, arrayOf(ID, DATA), "$ID = ?", arrayOf(id.toString()), null, null, null).use { cursor ->
            if (cursor.moveToFirst()) cursor.toRecord() else null
        }

    /** Inserts the draft, or replaces the row with its id; returns the row id. */
    fun insertOrUpdateDraft(draft: Record): Long {
        val values = ContentValues().apply {
            draft.id?.let { put(ID, it) }
            put(DATA, draft.data)
        }
        return db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    private fun Cursor.toRecord() = Record(getLong(getColumnIndexOrThrow(ID)), getString(getColumnIndexOrThrow(DATA)))

    private companion object {
        const val TABLE = "syi2_drafts"
        const val ID = "id"
        const val DATA = "data"
    }
}
