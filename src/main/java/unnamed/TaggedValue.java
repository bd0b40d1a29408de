/*
 * Value identified only by an optional tag. equals and hashCode use the tag alone, so two
 * instances of different subclasses with equal tags compare equal, and a null tag hashes to 0.
 */
package unnamed;

public abstract class TaggedValue {

    @Nullable
    private final String tag;

    public TaggedValue(@Nullable String tag) {
        this.tag = tag;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TaggedValue)) {
            return false;
        }
        return KotlinIntrinsics.areEqual(this.tag, ((TaggedValue)obj).tag);
    }

    @Nullable
    public final String getTag() {
        return this.tag;
    }

    @Override
    public int hashCode() {
        String str = this.tag;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }
}
