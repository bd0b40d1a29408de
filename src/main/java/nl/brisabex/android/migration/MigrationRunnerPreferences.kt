/*
 * Names the shared preferences file where MigrationRunner stores its migrations-attempted flag.
 */
package nl.brisabex.android.migration

import androidx.annotation.VisibleForTesting
import nl.brisabex.android.utils.SharedPreferencesWrapper

@VisibleForTesting
object MigrationRunnerPreferences : SharedPreferencesWrapper() {
    override val NAME = "migration_runner_shared_preferences"
}
