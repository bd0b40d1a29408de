/*
 * Creates one DefaultInstance eagerly and returns that same object as a SingletonBase from every
 * getInstance call.
 */
package unnamed;

class DefaultInstance extends SingletonBase {
    private static final DefaultInstance INSTANCE = new DefaultInstance();

    public static SingletonBase getInstance() {
        return INSTANCE;
    }
}
