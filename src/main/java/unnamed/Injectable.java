package unnamed;

public interface Injectable {
    /**
     * An Injectable that does nothing and returns null.
     */
    Injectable nop = new Injectable() {
        @Override
        public Object thenInject() {
            return null;
        }
    };

    /**
     * Callers must handle a null result, since nop returns one.
     */
    Object thenInject();
}
