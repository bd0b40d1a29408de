package unnamed;

import java.util.List;

public final class ClassifierType {

    @y3a
    private final List<uwf> arguments;
    /**
     * Only this field and getOuterType use m6a rather than y3a.
     */
    @m6a
    private final ClassifierType outerType;
    @y3a
    private final k52 classifierDescriptor;

    public ClassifierType(@y3a k52 classifierDescriptor,
                          @y3a List<? extends uwf> arguments,
                          @m6a ClassifierType outerType) {
        this.classifierDescriptor = classifierDescriptor;
        // The list is kept as passed, not copied, so later changes by the caller show through
        // getArguments.
        this.arguments = (List<uwf>)arguments;
        this.outerType = outerType;
    }

    @y3a
    public List<uwf> getArguments() {
        return this.arguments;
    }

    @m6a
    public ClassifierType getOuterType() {
        return this.outerType;
    }

    @y3a
    public k52 getClassifierDescriptor() {
        return this.classifierDescriptor;
    }
}
