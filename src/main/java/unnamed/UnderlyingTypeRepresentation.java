/*
 * Inline class representation that wraps exactly one underlying property: its name and its type.
 * It checks both for null on creation and keeps them unchanged. The base class query for all
 * underlying names and types answers with a one-element list pairing them, and toString prints
 * both.
 */
package unnamed;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

@SourceMapInfo("SMAP\nInlineClassRepresentation.kt\nKotlin\n*S Kotlin\n*F\n+ 1 InlineClassRepresentation.kt\norg/jetbrains/kotlin/descriptors/InlineClassRepresentation\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,25:1\n1#2:26\n*E\n")
public final class UnderlyingTypeRepresentation<Type extends KotlinTypeBase> extends InlineRepresentationBase<Type> {

    @NotNull
    private final PropertyName underlyingPropertyName;

    @NotNull
    private final Type underlyingType;

    public UnderlyingTypeRepresentation(@NotNull PropertyName underlyingPropertyName, @NotNull Type underlyingType) {
        // Passes null to the base constructor; this class keeps its own fields instead.
        super(null);
        ms6.checkNotNullParameter(underlyingPropertyName, "underlyingPropertyName");
        ms6.checkNotNullParameter(underlyingType, "underlyingType");
        this.underlyingPropertyName = underlyingPropertyName;
        this.underlyingType = underlyingType;
    }

    @NotNull
    public final PropertyName getUnderlyingPropertyName() {
        return this.underlyingPropertyName;
    }

    @NotNull
    public final Type getUnderlyingType() {
        return this.underlyingType;
    }

    @Override // unnamed.InlineRepresentationBase
    @NotNull
    public List<Pair<PropertyName, Type>> getUnderlyingPropertyNamesToTypes() {
        // Always a single-element list, since this representation has exactly one underlying
        // property.
        return CollectionsKt.listOf(PairUtils.to(this.underlyingPropertyName, this.underlyingType));
    }

    @Override
    @NotNull
    public String toString() {
        // The printed label is InlineClassRepresentation, not this class's name.
        return "InlineClassRepresentation(underlyingPropertyName=" + this.underlyingPropertyName + ", underlyingType=" + this.underlyingType + ')';
    }
}
