/*
 * Immutable backward-linked list of ResolvedType values. Each node keeps one type and the node
 * before it, and a null previous marks the first node. Following getPrevious walks from newest to
 * oldest.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class TypeChain {

    @Nullable
    private final TypeChain previous;

    @NotNull
    private final ResolvedType type;

    public TypeChain(@NotNull ResolvedType type, @Nullable TypeChain typeChain) {
        ms6.checkNotNullParameter(type, "type");
        this.type = type;
        this.previous = typeChain;
    }

    @Nullable
    public final TypeChain getPrevious() {
        return this.previous;
    }

    @NotNull
    public final ResolvedType getType() {
        return this.type;
    }
}
