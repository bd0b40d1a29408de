/*
 * Holder that cannot be instantiated, for the in-app update failure code 1.
 */
package unnamed;

public final class InAppUpdateResults {

    public static final int RESULT_IN_APP_UPDATE_FAILED = 1;

    private InAppUpdateResults() {
    }
}
