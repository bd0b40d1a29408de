package nl.brisabex.android.migration

/**
 * The application's migration runner, currently without migrations.
 */
class MigrationRunnerImpl : NoOpMigrationRunner()
