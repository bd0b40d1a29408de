package unnamed;

/**
 * Request codes to identify an external activity result
 */
public final class RequestCodes {
    /**
     * Must stay distinct from any other request code used by the same screen, or activity results
     * cannot be told apart.
     */
    public static final int SELECT_ADDRESS = 108;
    @NotNull
    public static final RequestCodes INSTANCE = new RequestCodes();

    private RequestCodes() {
    }
}
