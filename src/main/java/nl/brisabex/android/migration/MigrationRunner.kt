package nl.brisabex.android.migration

abstract class MigrationRunner(
        private val migrations: List<Migration>,
        private val doRun: (List<Migration>) -> Unit = run,
        private val migrationsAttempted: () -> Boolean = attempted,
        private val setMigrationsAttempted: () -> Unit = setAttempted,
) {
    /**
     * Runs the migrations once; returns null when there are none or they were already attempted.
     */
    fun run(): Unit? {
        // An empty list returns before the flag is read or written, so migrations added later
        // still run once.
        if (migrations.isEmpty()) return null

        if (migrationsAttempted()) return null
        // The flag is set before the migrations run, so a migration that throws is not retried on
        // the next start.
        setMigrationsAttempted()

        doRun(migrations)
        return Unit
    }

    /**
     * Companion supplying the defaults for the MigrationRunner constructor.
     */
    companion object {
        /**
         * Reads the boolean flag in the shared preferences MigrationRunnerPreferences that marks the
         * migrations as run
         */
        val attempted: () -> Boolean = {
            MigrationRunnerPreferences.get()
                    .getBoolean(KEY, false)
        }

        const val KEY = "migrations_attempted"

        /**
         * Use the shared preferences MigrationRunnerPreferences to save a boolean flag used to mark
         * the migrations as run
         */
        val setAttempted: () -> Unit = {
            MigrationRunnerPreferences.get()
                    .put(KEY, true)
        }
        /**
         * Runs migrations in list order; an exception stops the remaining ones.
         */
        val run: (List<Migration>) -> Unit = { migrations -> migrations.forEach(Migration::migrate) }
    }
}
