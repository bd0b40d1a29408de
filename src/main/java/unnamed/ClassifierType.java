/*
 * Immutable value pairing a classifier descriptor with its type arguments and an optional
 * enclosing ClassifierType. Outer types link instances into a chain that callers walk through
 * getOuterType. Fields are set once in the constructor and only read afterwards.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClassifierType {

    @NotNull
    private final List<uwf> arguments;
    /**
     * Only this field and getOuterType use Nullable rather than NotNull.
     */
    @Nullable
    private final ClassifierType outerType;
    @NotNull
    private final k52 classifierDescriptor;

    public ClassifierType(@NotNull k52 classifierDescriptor,
                          @NotNull List<? extends uwf> arguments,
                          @Nullable ClassifierType outerType) {
        this.classifierDescriptor = classifierDescriptor;
        // The caller's list is kept by reference, not copied, so later changes to it show through
        // getArguments.
        this.arguments = (List<uwf>)arguments;
        // A null outer type ends the chain of enclosing types.
        this.outerType = outerType;
    }

    @NotNull
    public List<uwf> getArguments() {
        return this.arguments;
    }

    @Nullable
    public ClassifierType getOuterType() {
        return this.outerType;
    }

    @NotNull
    public k52 getClassifierDescriptor() {
        return this.classifierDescriptor;
    }
}
