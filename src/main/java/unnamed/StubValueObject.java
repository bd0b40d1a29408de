package unnamed;

public final class StubValueObject {

    @Override
    public final boolean equals(@NullableValue Object object) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
