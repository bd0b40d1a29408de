/*
 * Value type that wraps a set of rollout assignments. The create method builds the concrete
 * RolloutAssignmentsValue, and getRolloutAssignments returns the set from it.
 */
package unnamed;

import java.util.Set;

/**
 * A {@link Set} of {@link RolloutAssignment RolloutAssignments}.
 *
 */
@AutoValue
public abstract class RolloutAssignments {

  @NonNull
  public static RolloutAssignments create(@NonNull Set<RolloutAssignment> rolloutAssignments) {
    return new RolloutAssignmentsValue(rolloutAssignments);
  }

  @NonNull
  public abstract Set<RolloutAssignment> getRolloutAssignments();
}
