/*
 * Stores autocomplete strings in the SQLite table "auto_complete" and reads them back. The nested
 * Columns enum is the only definition of the columns: its declaration order sets both the CREATE
 * TABLE text and the query projection. On write, getContentValues can encrypt the data with the
 * key from HzSettings and records an encrypted flag and the user id. On read, getAutoCompletions
 * uses that flag to choose between decryption and plain text, and uses the user id to filter out
 * other users' entries.
 */
package nl.brisabex.android.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evtetec.android.base.settings.HzSettings;
import com.evtetec.android.base.settings.HzUserSettings;

import java.util.ArrayList;
import java.util.List;

import org.koin.java.KoinJavaComponent;

import unnamed.StringEncryptor;

public class AutoCompleteDAO {

    public static final String TABLE_NAME = "auto_complete";
    /**
     * This is the value stored in the type column, which keeps entries of different kinds apart
     * and is the filter that getAutoCompletions applies.
     */
    public static final int EMAIL_ADDRESS = 1;
    /**
     * This static field is resolved from Koin when the class is first loaded, so Koin must already
     * be running before any method here is used.
     */
    private static HzSettings hzSettings = KoinJavaComponent.get(HzSettings.class);

    /**
     * Changing the declaration order changes the column order in the CREATE TABLE text and in the
     * projection returned by getColumnsAsArray.
     */
    private enum Columns implements TableColumns {

        TYPE("type", "integer"),
        DATA("data", "text"),
        INSERTION_DATE("insertion_date", "integer"),
        ENCRYPTED("encrypted", "integer"),
        USER_ID("user_id", "text");

        private final String name;
        private final String type;
        private final String extra;

        Columns(String name, String type) {
            // Every column here uses this constructor, so each has an empty extra, which leaves a
            // trailing space in the column definition.
            this(name, type, "");
        }

        Columns(String name, String type, String extra) {
            this.name = name;
            this.type = type;
            this.extra = extra;
        }

        static String getNameOf(Columns col) {
            return col.name;
        }

        static String getTypeOf(Columns col) {
            return col.type;
        }

        static String getExtra(Columns col) {
            return col.extra;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    /**
     * The UNIQUE(type, data) constraint makes storeAutoCompleteEntry's replace overwrite an
     * existing row with the same type and stored data instead of adding a duplicate.
     */
    private static final String CREATE_TABLE = "CREATE TABLE if not exists "+ TABLE_NAME +" (" +getColumnsAsSqliteString() +
            ", UNIQUE("+Columns.getNameOf(Columns.TYPE)+","+Columns.getNameOf(Columns.DATA)+"));";

    public static String[] getColumnsAsArray() {
        String[] columns;
        final Columns[] columnEnums = Columns.values();
        columns = new String[columnEnums.length];

        for (int i = 0; i < columnEnums.length; i++) {
            columns[i] = columnEnums[i].getName();
        }
        return columns;
    }

    /**
     * Produces "type integer ,data text ,insertion_date integer ,encrypted integer ,user_id text
     * ". Each column is written as its name, a space, its type, a space and its extra, and entries
     * are separated by commas.
     */
    public static String getColumnsAsSqliteString() {
        boolean isFirst = true;
        final StringBuilder stringBuilder = new StringBuilder();
        for (final Columns column : Columns.values()) {
            if(!isFirst) {
                stringBuilder.append(",");
            } else {
                isFirst = false;
            }
            stringBuilder.append(Columns.getNameOf(column));
            stringBuilder.append(" ");
            stringBuilder.append(Columns.getTypeOf(column));
            stringBuilder.append(" ");
            stringBuilder.append(Columns.getExtra(column));
        }
        return stringBuilder.toString();
    }

    /**
     * ContentValues for an auto-complete entry.
     */
    public static ContentValues getContentValues(int type, String data, boolean encrypt, boolean hasUserId) {
        final ContentValues values = new ContentValues();
        values.put(Columns.getNameOf(Columns.TYPE), type);

        // When encrypting, the ciphertext is what gets stored in the data column, so the unique
        // constraint compares ciphertexts rather than plain text.
        if (encrypt) {
            StringEncryptor encryptor = new StringEncryptor();
            values.put(Columns.getNameOf(Columns.DATA), encryptor.encrypt(hzSettings.getKeyForEncryption(), data));
        } else {
            values.put(Columns.getNameOf(Columns.DATA), data);
        }
        values.put(Columns.getNameOf(Columns.INSERTION_DATE), System.currentTimeMillis());
        // The flag is stored as 1 or 0, and getAutoCompletions decrypts only rows whose value is
        // exactly 1.
        values.put(Columns.getNameOf(Columns.ENCRYPTED), encrypt ? 1 : 0);
        // An empty user id marks a row that every user can see. It is used when hasUserId is false
        // or when no encrypted user id is available.
        if (hasUserId) {
            String encryptedUserId = HzUserSettings.getEncryptedUserId();
            values.put(Columns.getNameOf(Columns.USER_ID), !TextUtils.isEmpty(encryptedUserId) ? encryptedUserId : "");
        } else {
            values.put(Columns.getNameOf(Columns.USER_ID), "");
        }
        return values;
    }

    public static String getCreateTableStatement() {
        return CREATE_TABLE;
    }

    /**
     * Stores an entry for autocomplete purposes, replacing an existing one of the same type and data.
     */
    public static boolean storeAutoCompleteEntry(SQLiteDatabase db, int type, final String data, boolean encrypt, boolean hasUserId) {
        // SQLite's replace returns -1 on failure, so true means the row was either inserted or
        // replaced because of the unique constraint.
        return db.replace(TABLE_NAME, null, getContentValues(type, data, encrypt, hasUserId)) != -1;
    }

    /**
     * Method fetches all auto-complete entries for a type.
     * Entries without a user or of the current user are returned; encrypted entries are decrypted.
     */
    public static List<String> getAutoCompletions(final SQLiteDatabase db, final int type) {
        // The int type is concatenated directly into the selection, and the selection has no
        // ordering clause.
        final Cursor cursor = db.query(TABLE_NAME, getColumnsAsArray(), Columns.getNameOf(Columns.TYPE) + " = " + type, null, null, null, null);
        final List<String> autoCompletions = new ArrayList<>();
        // A null or empty cursor produces an empty list, and a non-null cursor is closed on both
        // paths.
        if (cursor != null && cursor.getCount() > 0) {
            final int autoCompletionIndex = cursor.getColumnIndex(Columns.getNameOf(Columns.DATA));
            final int encryptionIndex = cursor.getColumnIndex(Columns.getNameOf(Columns.ENCRYPTED));
            final int userIdIndex = cursor.getColumnIndex(Columns.getNameOf(Columns.USER_ID));
            cursor.moveToFirst();
            do {
                final int isEncrypted = cursor.getInt(encryptionIndex);
                final String userId = cursor.getString(userIdIndex);
                final String autoCompletion = cursor.getString(autoCompletionIndex);

                // Because && binds tighter than ||, a row is kept when it has data and an empty
                // user id, or when its user id equals the current encrypted user id.
                if (autoCompletion != null && TextUtils.isEmpty(userId) || userId.equals(HzUserSettings.getEncryptedUserId())) {
                    if (isEncrypted == 1) {
                        StringEncryptor encryptor = new StringEncryptor();
                        // Decryption uses the same settings key that getContentValues used for
                        // encryption.
                        autoCompletions.add(encryptor.decrypt(hzSettings.getKeyForEncryption(), autoCompletion));
                    } else {
                        autoCompletions.add(autoCompletion);
                    }
                }
            } while (cursor.moveToNext());

            cursor.close();
            return autoCompletions;
        } else if (cursor != null) {
            cursor.close();
        }
        return autoCompletions;
    }
}
