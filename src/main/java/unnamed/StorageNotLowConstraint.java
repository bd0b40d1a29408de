/*
 * Work constraint controller for storage. It applies to work specs that require storage not to be
 * low, and it treats work as constrained whenever the tracker reports false.
 */
package unnamed;

/**
 * A Constraint ensuring that constrained {@link WorkSpec}s are only scheduled
 * when the device has enough storage.
 */
public final class StorageNotLowConstraint extends ConstraintController {

    public StorageNotLowConstraint(@NotNull ConstraintTracker tracker) {
        // The static helper lets the null check run before the super constructor.
        super(checkTracker(tracker));
    }

    private static ConstraintTracker checkTracker(ConstraintTracker tracker) {
        KotlinIntrinsics.checkNotNullParameter(tracker, "tracker");
        return tracker;
    }

    @Override
    public boolean hasConstraint(@NotNull WorkSpec workSpec) {
        KotlinIntrinsics.checkNotNullParameter(workSpec, "workSpec");
        return workSpec.constraints.requiresStorageNotLow();
    }

    @Override
    public boolean isConstrained(Object value) {
        // A null value would throw NullPointerException on unboxing.
        return this.isConstrained(((Boolean) value).booleanValue());
    }

    public boolean isConstrained(boolean value) {
        // A tracker value of true gives not constrained, and false gives constrained.
        return !value;
    }
}
