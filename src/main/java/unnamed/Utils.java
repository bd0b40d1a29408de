package unnamed;

public final class Utils {
    /**
     * The private constructor keeps this empty holder from being instantiated.
     */
    private Utils() {
    }
}
