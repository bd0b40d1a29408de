package unnamed

/**
 * The SYI-v2 drafts table ("syi2_drafts"): one row per draft, its form as JSON.
 */
class Syi2Dao {

    /**
     * One stored draft. A null id lets the database assign one.
     */
    data class DraftRecord(
        val id: Long?,
        val data: String
    )
}
