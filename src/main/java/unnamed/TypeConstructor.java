/*
 * Describes a type constructor: its type parameters, supertypes, whether it is denotable, its
 * declaring classifier (which may be null), its built-ins, and the constructor refine returns for
 * a given refiner.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;

import java.util.Collection;
import java.util.List;

public interface TypeConstructor extends TypeConstructorMarker {
    @NotNull
    List<TypeParameterDescriptor> getParameters();

    @NotNull
    Collection<ResolvedType> getSupertypes();

    boolean isDenotable();

    @CanBeNull
    ClassifierDescriptor getDeclarationDescriptor();

    @NotNull
    KotlinBuiltIns getBuiltIns();

    @NotNull
    TypeConstructor refine(@NotNull KotlinTypeRefiner kotlinTypeRefiner);
}
