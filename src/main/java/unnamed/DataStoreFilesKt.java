/*
 * Builds the file for a preferences DataStore by appending the .preferences_pb suffix and
 * resolving it through DataStoreFileUtils; e.g. name "settings" becomes "settings.preferences_pb".
 */
package unnamed;

import android.content.Context;

import java.io.File;

public final class DataStoreFilesKt {
    @NotNull
    public static final File preferencesDataStoreFile(@NotNull Context context,
            @NotNull String name) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(name, "name");
        return DataStoreFileUtils.dataStoreFile(context, Intrinsics.stringPlus(name, ".preferences_pb"));
    }
}
