package unnamed;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

@SourceMapInfo("SMAP\nInlineClassRepresentation.kt\nKotlin\n*S Kotlin\n*F\n+ 1 InlineClassRepresentation.kt\norg/jetbrains/kotlin/descriptors/InlineClassRepresentation\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,25:1\n1#2:26\n*E\n")
public final class UnderlyingTypeRepresentation<Type extends KotlinTypeBase> extends InlineRepresentationBase<Type> {

    @y3a
    private final PropertyName underlyingPropertyName;

    @y3a
    private final Type underlyingType;

    public UnderlyingTypeRepresentation(@y3a PropertyName underlyingPropertyName, @y3a Type underlyingType) {
        super(null);
        ms6.checkNotNullParameter(underlyingPropertyName, "underlyingPropertyName");
        ms6.checkNotNullParameter(underlyingType, "underlyingType");
        this.underlyingPropertyName = underlyingPropertyName;
        this.underlyingType = underlyingType;
    }

    @y3a
    public final PropertyName getUnderlyingPropertyName() {
        return this.underlyingPropertyName;
    }

    @y3a
    public final Type getUnderlyingType() {
        return this.underlyingType;
    }

    @Override // unnamed.InlineRepresentationBase
    @y3a
    public List<Pair<PropertyName, Type>> getUnderlyingPropertyNamesToTypes() {
        // This is always a single-element list, since this form holds only one property.
        return CollectionsKt.listOf(PairUtils.to(this.underlyingPropertyName, this.underlyingType));
    }

    @Override
    @y3a
    public String toString() {
        // The text uses the name InlineClassRepresentation, not this class's name.
        return "InlineClassRepresentation(underlyingPropertyName=" + this.underlyingPropertyName + ", underlyingType=" + this.underlyingType + ')';
    }
}
