/*
 * Room database that holds the locoGroup table at schema version 3 and upgrades older files
 * through two chained migrations (1 to 2, then 2 to 3). getAppDatabase builds one shared instance
 * on first use and returns it after that. Callers reach the table through locoGroupDAO.
 * destroyInstance drops the cached reference, so the next getAppDatabase call builds a fresh
 * instance.
 */
package nl.brisabex.android.datamodel.roomdb;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@Database(entities = {LocoGroup.class}, version = 3, exportSchema = true)
public abstract class AppDatabase extends RoomDatabase {
    private static final String TENANT_ROOM_DATABASE_NAME = "tenant-room-database";
    // Cached shared instance; it stays null until the first getAppDatabase call and again after
    // destroyInstance.
    private static AppDatabase instance = null;

    public abstract LocoGroupDAO locoGroupDAO();

    public static void destroyInstance() {
        instance = null;
    }

    public static AppDatabase getAppDatabase(Context context){
        if (instance == null){
            // Uses the application context because the cached instance outlives any single caller.
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, TENANT_ROOM_DATABASE_NAME)
                    .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                    .build();
        }
        return instance;
    }

    // Creates locoGroup with only its groupId key. IF NOT EXISTS leaves an existing table
    // untouched.
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `locoGroup` (`groupId` TEXT NOT NULL, PRIMARY KEY(`groupId`))");
        }
    };

    // Adds the columns the DAO insert statement expects. Badge defaults to 0 for rows that already
    // exist. Also drops the deals table.
    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE locoGroup ADD COLUMN userId TEXT");
            database.execSQL("ALTER TABLE locoGroup ADD COLUMN link TEXT");
            database.execSQL("ALTER TABLE locoGroup ADD COLUMN name TEXT");
            database.execSQL("ALTER TABLE locoGroup ADD COLUMN avatarUrl TEXT");
            database.execSQL("ALTER TABLE locoGroup ADD COLUMN badge INTEGER DEFAULT 0");
            database.execSQL("DROP TABLE IF EXISTS deals");
        }
    };
}
