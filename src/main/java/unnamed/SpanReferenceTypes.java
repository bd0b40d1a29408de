package unnamed;

public final class SpanReferenceTypes {

    /**
     * Private, so this class only serves as a holder for the constants.
     */
    private SpanReferenceTypes() {
    }

    /**
     * CHILD_OF is a "parent--child" relationship.
     */
    public static final String CHILD_OF = "child_of";

    /**
     * FOLLOWS_FROM is a "causal" but not "parent--child" relationship.
     */
    public static final String FOLLOWS_FROM = "follows_from";

}
