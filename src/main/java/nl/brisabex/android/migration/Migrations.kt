package nl.brisabex.android.migration

object Migrations {
    /**
     * Lazy creation of the MigrationRunner.
     */
    val runner: MigrationRunner by lazy { MigrationRunnerImpl() }

    /**
     * JvmStatic lets Java callers use Migrations.run() without INSTANCE.
     */
    @JvmStatic
    fun run(): Unit? = runner.run()
}
