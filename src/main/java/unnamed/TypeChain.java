package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Immutable linked chain of resolved types, where each link points back to the link before it.
 */
final class TypeChain {

    @m6a
    private final TypeChain previous;

    @NotNull
    private final ResolvedType type;

    /**
     * Pass null for typeChain to start a new chain; that link then has no previous.
     */
    public TypeChain(@NotNull ResolvedType type, @m6a TypeChain typeChain) {
        ms6.checkNotNullParameter(type, "type");
        this.type = type;
        this.previous = typeChain;
    }

    @m6a
    public final TypeChain getPrevious() {
        return this.previous;
    }

    @NotNull
    public final ResolvedType getType() {
        return this.type;
    }
}
