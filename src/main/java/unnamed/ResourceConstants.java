package unnamed;

/** Resource-id sentinels of the list views. */
public final class ResourceConstants {

    /** No text: a no-items button given this id is hidden (MyMpNoItemAction's -1). */
    public static final int EMPTY_STRING_ID = -1;

    private ResourceConstants() {
    }
}
