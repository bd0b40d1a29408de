/*
 * Null value within the Element hierarchy. A deep copy returns the shared instance, and all
 * instances are equal and share one hash code.
 */
package unnamed;

public final class NullElement extends Element {

    public static final NullElement INSTANCE = new NullElement();

    @Override
    public NullElement deepCopy() {
        return INSTANCE;
    }

    @Deprecated
    public NullElement() {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NullElement;
    }

    @Override
    public int hashCode() {
        return (NullElement.class).hashCode();
    }
}
