package unnamed;

@l0a
public interface LockableQueue {
    @l8h
    void drop(@y3a ww0 entry);

    @l8h
    void dropAll();

    /**
     * The result may be null, so callers check it before release or drop.
     */
    @l8h
    @m6a
    ww0 lockAndReadNext();

    @l8h
    void release(@y3a ww0 entry);
}
