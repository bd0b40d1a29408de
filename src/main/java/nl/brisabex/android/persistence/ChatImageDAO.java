/*
 * Maintains the "chat_images" SQLite table, which maps a chat image's media id to its
 * conversation, sender, timestamps and local file path. Rows are written from SharedImage objects
 * through insertWithOnConflict, with the unique image_id replacing any older row. Rows are read
 * back per conversation, sorted by server time. The read checks that each image still exists,
 * either in the media store or as a file. Rows whose image is gone are left out of the result and
 * deleted afterwards in one IN query.
 */
package nl.brisabex.android.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.evtetec.android.core.datamodel.SharedImage;

import java.io.File;
import java.util.ArrayList;

import unnamed.MediaStoreUtils;

public class ChatImageDAO extends MpDAO {

    public static final String TABLE_NAME = "chat_images";

    /**
     * Declaration order sets the column order in the CREATE TABLE statement and in the projection.
     * image_id is not null and unique, and user_id is required.
     */
    enum Columns implements MpTableColumns {
        IMAGE_ID ("image_id", "text", "not null unique"),
        CONVERSATION_ID ("conversation_id", "text"),
        USER_ID ("user_id", "text", "NOT NULL"),
        SERVER_TIME ("server_time", "integer"),
        LOCAL_INSERTION_TIME ("insertion_time", "integer"),
        IS_SENDER ("is_sender", "text"),
        FILE_PATH ("file_path", "text"),
        SENDER_NAME ("sender_name", "text");

        final String name;
        final String type;
        private final String extra;

        Columns(String name, String type) {
            this(name, type, "");
        }

        Columns(String name, String type, String extra) {
            this.name = name;
            this.type = type;
            this.extra = extra;
        }

        @Override
        public String getColumnName() {
            return name;
        }

        @Override
        public String getColumnType() {
            return type;
        }

        @Override
        public String getColumnExtra() {
            return extra;
        }
    }

    /**
     * Exposes the enum as MpTableColumns so that the inherited getColumnsAsSqliteString can build
     * the column list.
     */
    private static MpTableColumns[] getTableColumns() {
        return ChatImageDAO.Columns.values();
    }

    private static final String CREATE_IMAGES = "CREATE TABLE if not exists "+ TABLE_NAME +" (" +getColumnsAsSqliteString(getTableColumns()) +
            ");";

    public static String[] getColumnsAsArray() {
        String[] columns;
        final Columns[] columnEnums = Columns.values();
        columns = new String[columnEnums.length];

        for (int i = 0; i < columnEnums.length; i++) {
            columns[i] = columnEnums[i].name;
        }
        return columns;
    }

    /**
     * ContentValues for the given shared image.
     */
    private static ContentValues getContentValues(SharedImage sharedImage) {
        final ContentValues values = new ContentValues();
        values.put(ChatImageDAO.Columns.IMAGE_ID.name, sharedImage.getMediaId());
        values.put(ChatImageDAO.Columns.CONVERSATION_ID.name, sharedImage.getConversationId());
        values.put(ChatImageDAO.Columns.USER_ID.name, sharedImage.getUserId());
        values.put(ChatImageDAO.Columns.LOCAL_INSERTION_TIME.name, sharedImage.getLocalInsertionTime());
        values.put(ChatImageDAO.Columns.SERVER_TIME.name, sharedImage.getMessageTime());
        // The flag is stored as the text "True" or "False", and the reader maps only an exact
        // "True" back to true.
        values.put(ChatImageDAO.Columns.IS_SENDER.name, sharedImage.isSender() ? "True" : "False");
        values.put(ChatImageDAO.Columns.FILE_PATH.name, sharedImage.getFilePath());
        values.put(ChatImageDAO.Columns.SENDER_NAME.name, sharedImage.getSenderName());
        return values;
    }

    static String getCreateTableStatement() {
        return CREATE_IMAGES;
    }

    /**
     * Stores the shared image entry, replacing an existing one with the same image id.
     */
    static long insertImageEntry(SQLiteDatabase db, SharedImage sharedImage) {
        // Because image_id is unique, CONFLICT_REPLACE deletes any existing row with the same
        // media id before inserting. The return value is the new row id, or -1 on failure.
        return db.insertWithOnConflict(TABLE_NAME, null, getContentValues(sharedImage), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * An empty list is a no-op, so no query with an empty IN clause is ever built.
     */
    static void deleteImageFileEntries(SQLiteDatabase db, ArrayList<String> mediaIds) {
        String[] imageIds = mediaIds.toArray(new String[mediaIds.size()]);
        if (imageIds.length > 0) {
            // place a '?' for each mediaId
            String mediaIdTemplate = new String(new char[imageIds.length-1]).replace("\0", "?,")+"?";
            // For three ids, new char[2] gives two NUL characters. Each becomes "?,", and then "?"
            // is appended, giving "?,?,?", one placeholder per bound id.
            db.delete(TABLE_NAME, Columns.IMAGE_ID.name +" IN (" + mediaIdTemplate + ")", imageIds);
        }
    }

    /**
     * Method removes file uri entry for a media id.
     */
    static void deleteImageFileEntry(SQLiteDatabase db, String mediaId) {
        String[] selectionArgs = {mediaId};
        db.delete(TABLE_NAME, Columns.IMAGE_ID.name +"=?", selectionArgs);
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    static Cursor fetchAllImageForConversation(SQLiteDatabase db, String conversationId, String sortOrder) {
        String selection = ChatImageDAO.Columns.CONVERSATION_ID.name+"=?";
        String[] selectionArgs = {conversationId};
        return db.query(TABLE_NAME, ChatImageDAO.getColumnsAsArray(), selection, selectionArgs, null, null, sortOrder);
    }

    /**
     * Method returns the saved image entries belonging to the conversation.
     * Entries whose file no longer exists are left out and deleted from the table.
     */
    static ArrayList<SharedImage> getImageEntryForConversation(SQLiteDatabase db, String conversationId, boolean descOrder) {
        String orderBy;
        // Rows are sorted by server_time, newest first when descOrder is true and oldest first
        // otherwise.
        if (descOrder) {
            orderBy = Columns.SERVER_TIME.name + " DESC";
        } else {
            orderBy = Columns.SERVER_TIME.name + " ASC";
        }
        ArrayList<SharedImage> sharedImages = new ArrayList<>();
        // to be removed media ids
        ArrayList<String> cleanUpMediaIds = new ArrayList<>();

        final Cursor cursor = fetchAllImageForConversation(db, conversationId, orderBy);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // getColumnIndexOrThrow throws if the projection is missing the column.
                String mediaId = cursor.getString(cursor.getColumnIndexOrThrow(ChatImageDAO.Columns.IMAGE_ID.name));
                String convId = cursor.getString(cursor.getColumnIndexOrThrow(Columns.CONVERSATION_ID.name));
                String userId = cursor.getString(cursor.getColumnIndexOrThrow(ChatImageDAO.Columns.USER_ID.name));
                String filePath = cursor.getString(cursor.getColumnIndexOrThrow(ChatImageDAO.Columns.FILE_PATH.name));

                if (!TextUtils.isEmpty(filePath)) {
                    // when the path is a media store path
                    if (MediaStoreUtils.isMediaStoreUri(Uri.parse(filePath))) {
                        // check if the resource actually exist
                        if (!MediaStoreUtils.isImageUriInMediaStore(Uri.parse(filePath))) {
                            // add to the clean up for this non-existent resource
                            cleanUpMediaIds.add(mediaId);
                            // In a do-while loop, continue jumps to the loop condition, so
                            // moveToNext still runs and the loop moves on to the next row.
                            continue;
                        }
                    } else if (!new File(filePath).exists()) {
                        // add to the clean up for this non-existent resource
                        cleanUpMediaIds.add(mediaId);
                        continue;
                    }
                } else {
                    // add to the clean up for this non-existent resource
                    cleanUpMediaIds.add(mediaId);
                    continue;
                }

                // An empty or null value, or anything other than "True", leaves isSender false.
                String senderBool = cursor.getString(cursor.getColumnIndexOrThrow(ChatImageDAO.Columns.IS_SENDER.name));

                boolean isSender = false;
                if (!TextUtils.isEmpty(senderBool)) {
                    isSender = senderBool.equals("True") ? true : false;
                }

                // The time is read as a string and parsed. It stays -1 if the value is empty or
                // cannot be parsed; for example, "abc" gives -1.
                String localInsertionTimeString = cursor.getString(cursor.getColumnIndexOrThrow(ChatImageDAO.Columns.LOCAL_INSERTION_TIME.name));
                Long localInsertionTime = -1L;
                if (!TextUtils.isEmpty(localInsertionTimeString)) {
                    try {
                        localInsertionTime = Long.valueOf(localInsertionTimeString);
                    } catch (NumberFormatException e) {
                    }
                }

                // This uses the same fallback as the local insertion time, so a missing server
                // time becomes -1.
                String serverTimeString = cursor.getString(cursor.getColumnIndexOrThrow(ChatImageDAO.Columns.SERVER_TIME.name));
                Long serverTime = -1L;
                if (!TextUtils.isEmpty(serverTimeString)) {
                    try {
                        serverTime = Long.valueOf(serverTimeString);
                    } catch (NumberFormatException e) {
                    }
                }

                String senderName = cursor.getString(cursor.getColumnIndexOrThrow(ChatImageDAO.Columns.SENDER_NAME.name));
                sharedImages.add(new SharedImage(mediaId, convId, userId, filePath, isSender, senderName, localInsertionTime, serverTime));
            } while (cursor.moveToNext());

            // The cursor is closed before the stale rows are deleted. Stale rows are cleaned up
            // only when the conversation had at least one row.
            cursor.close();
            deleteImageFileEntries(db, cleanUpMediaIds);
            return sharedImages;

        } else if (cursor != null) {
            cursor.close();
        }
        return sharedImages;
    }
}
