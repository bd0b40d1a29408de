/*
 * Database row linking a tag to a work spec id. The pair is the primary key, so one spec can carry
 * many tags but each tag only once.
 */
package unnamed;

import androidx.annotation.RestrictTo;
import androidx.room.Index;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
@TableEntity(foreignKeys = {@ForeignKeyRef(childColumns = {"work_spec_id"}, entity = WorkSpecEntity.class, onDelete = 5, onUpdate = 5, parentColumns = {"id"})}, indices = {@Index({"work_spec_id"})}, primaryKeys = {"tag", "work_spec_id"})
public final class WorkTagEntity {

    @ColumnName(name = "tag")
    @NeverNull
    private final String tag;

    @ColumnName(name = "work_spec_id")
    @NeverNull
    private final String workSpecId;

    public WorkTagEntity(@NeverNull String tag, @NeverNull String workSpecId) {
        KotlinIntrinsics.checkNotNullParameter(tag, "tag");
        KotlinIntrinsics.checkNotNullParameter(workSpecId, "workSpecId");
        this.tag = tag;
        this.workSpecId = workSpecId;
    }

    @NeverNull
    public final String getTag() {
        return this.tag;
    }

    @NeverNull
    public final String getWorkSpecId() {
        return this.workSpecId;
    }
}
