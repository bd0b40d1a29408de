/*
 * Single shared INSTANCE of this SealedParent subtype; the constructor is private and passes null
 * to the parent.
 */
package unnamed;

public final class SingletonSubclass extends SealedParent {

    @NotNull
    public static final SingletonSubclass INSTANCE = new SingletonSubclass();

    private SingletonSubclass() {
        super(null);
    }
}
