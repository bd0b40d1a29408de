package nl.brisabex.android.migration

/**
 * Base migration to be extended by concrete migrations, implementing the high-level steps of
 * migrating:
 *
 * 1. Getting the old data
 * 2. Verifying that the old data is compliant to what's expected
 * 3. Removing the old data
 * 4. Transforming the data and persisting it as the new version
 *
 * A new version is only persisted if there is old data that passes verification.
 */
abstract class BaseMigration<OldData, NewData>(
        /**
         * This functional implementing block needs to be implemented by any concrete inheritor, and should
         * return the old value for the upcoming migration, or null to signal migration is unneeded
         */
        protected val getOld: () -> OldData?,
        /**
         * This functional call verifies that the old data is valid as input, or return early with a
         * false
         */
        protected val verify: (OldData) -> Boolean,
        /**
         * This functional call transforms the old data into the new data.
         */
        protected val transform: (OldData) -> NewData,
        protected val removeOld: () -> Unit,
        /**
         * This functional call persists the new data.
         */
        protected val setNew: (NewData) -> Unit,
) : Migration {
    override fun migrate() {
        // A null old value means there is nothing to migrate, so verify, removal and writing are
        // all skipped.
        val oldData = getOld() ?: return

        // Failing verification leaves the old data in place and writes nothing.
        if (!verify(oldData)) return

        // The new data is built before the old data is removed, so a failing transform leaves the
        // old data in place. Old data is removed before the new data is written.
        val newData = transform(oldData)
        removeOld()
        setNew(newData)
    }
}
