/*
 * Sets a cursor's forward-only window filling where the platform supports it, and does nothing on
 * older Android versions.
 */
package unnamed;

import android.database.sqlite.SQLiteCursor;
import android.os.Build;
import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

public final class SqliteCursorCompat {
  private SqliteCursorCompat() {}

  /**
   * Sets whether the cursor fills its window forward only. Has no effect below API 28.
   */
  public static void setFillWindowForwardOnly(@NonNull SQLiteCursor cursor, boolean value) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      Api28Impl.setFillWindowForwardOnly(cursor, value);
    }
  }

  @RequiresApi(28)
  static class Api28Impl {
    private Api28Impl() {}

    @DoNotInline
    static void setFillWindowForwardOnly(SQLiteCursor cursor, boolean value) {
      cursor.setFillWindowForwardOnly(value);
    }
  }
}
