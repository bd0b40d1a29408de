package nl.brisabex.android.migration

/**
 * This runner does not have any migration as default.
 * Extend this class and add migrations if some are needed
 */
open class NoOpMigrationRunner : MigrationRunner(emptyList())
