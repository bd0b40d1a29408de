/*
 * Stores drafts as rows of id and data text in the syi2_drafts table of the given SQLite database.
 * Records are turned into ContentValues on the way in and read back from cursors on the way out,
 * and inserting and updating share one call. Each query opens its own cursor and closes it before
 * returning, so the only state kept is the database handle.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import unnamed.DraftModels.DraftRecord;

/* compiled from: Syi2Dao.kt */
@StabilityMarker(parameters = 0)
@SourceMapInfo("SMAP\nSyi2Dao.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Syi2Dao.kt\nnl/brisabex/android/persistence/DbSource\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,390:1\n1#2:391\n*E\n")
public final class DraftRecordDao implements DraftRecordStore {
    public static final int $stable = 8;

    @NotNull
    private final SQLiteDatabase db;


    public DraftRecordDao(@NotNull SQLiteDatabase db) {
        KotlinIntrinsics.checkNotNullParameter(db, "db");
        this.db = db;
    }


    private final ContentValues toContentValues(DraftRecord draft) {
        ContentValues contentValues = new ContentValues();
        Number id = draft.getId();
        // A null id is left out of the values, so the row takes whatever id the table assigns;
        // with an id present, the write targets that row.
        if (id != null) {
            contentValues.put("id", Long.valueOf(id.longValue()));
        }
        contentValues.put("data", draft.getData());
        return contentValues;
    }

    private final DraftRecord toRecord(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndex("id"));
        String string = cursor.getString(cursor.getColumnIndex("data"));
        // A null data column fails here instead of producing a record with null data.
        KotlinIntrinsics.checkNotNull(string);
        return new DraftRecord(Long.valueOf(id), string);
    }

    @Override
    public boolean deleteDraft(long id) {
        // True when at least one row with that id was deleted.
        return this.db.delete("syi2_drafts", "id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    @Override
    @NotNull
    public List<DraftRecord> getAllDrafts() {
        List<DraftRecord> drafts;
        // The descending sort puts the highest ids first.
        Cursor cursor = this.db.query("syi2_drafts", new String[]{"id", "data"}, null, null, null, null, "id DESC", null);
        try {
            boolean empty = false;
            if (cursor != null && !cursor.moveToFirst()) {
                empty = true;
            }
            if (empty) {
                drafts = kotlin.collections.CollectionsKt.emptyList();
            } else {
                drafts = new ArrayList();
                do {
                    KotlinIntrinsics.checkNotNull(cursor);
                    drafts.add(toRecord(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Throwable throwable) {
            // On failure the cursor is handed to Closeables.closeFinally together with the
            // throwable before that throwable propagates; the normal path makes the same call with
            // null.
            try {
                throw throwable;
            } finally {
                Closeables.closeFinally(cursor, throwable);
            }
        }
        Closeables.closeFinally(cursor, null);
        return drafts;
    }

    @Override
    @Nullable
    public DraftRecord getDraft(long id) {
        Cursor cursor = this.db.query("syi2_drafts", new String[]{"id", "data"}, "id  =  ? ", new String[]{String.valueOf(id)}, null, null, null);
        // With no matching row the method returns null, after closing the cursor if there is one.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        KotlinIntrinsics.checkNotNull(cursor);
        DraftRecord draft = toRecord(cursor);
        cursor.close();
        return draft;
    }

    @Override
    @Nullable
    public Long insertOrUpdate(@NotNull DraftRecord draft) {
        KotlinIntrinsics.checkNotNullParameter(draft, "draft");
        // 5 is SQLiteDatabase.CONFLICT_REPLACE, so a draft whose id already exists overwrites that
        // row. A result of -1 means the write failed and becomes null.
        long rowId = this.db.insertWithOnConflict("syi2_drafts", null, toContentValues(draft), 5);
        if (rowId != -1) {
            return Long.valueOf(rowId);
        }
        return null;
    }
}
