/*
 * Holds three int outcome codes, 0 for undecided, 1 for success and 2 for failure, plus one shared
 * CONDITION_FALSE sentinel object returned by getCONDITION_FALSE. The empty $annotations methods
 * exist only to carry the marker annotations.
 */
package unnamed;

public final class ConditionStatus {
    public static final int FAILURE = 2;
    public static final int SUCCESS = 1;
    public static final int UNDECIDED = 0;

    @NotNull
    private static final Object CONDITION_FALSE = new NamedSymbol("CONDITION_FALSE");

    @InternalMarker
    public static void getCONDITION_FALSE$annotations() {
    }

    @InternalMarker
    public static void getFAILURE$annotations() {
    }

    @InternalMarker
    public static void getSUCCESS$annotations() {
    }

    @InternalMarker
    public static void getUNDECIDED$annotations() {
    }

    @NotNull
    public static final Object getCONDITION_FALSE() {
        return CONDITION_FALSE;
    }
}
