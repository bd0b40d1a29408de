/*
 * Wraps one annotation argument value, with its optional name, in a subtype chosen by the value's
 * runtime kind. The nested factory makes that choice, and each subtype keeps the value while this
 * base keeps the name.
 */
package unnamed;

import java.lang.annotation.Annotation;

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt;

public abstract class AnnotationArgument implements NamedValueHolder {
    /**
     * Shared factory that callers go through, because the factory's no-argument constructor is
     * private.
     */
    @NotNull public static final ArgumentFactory Factory = new ArgumentFactory(null);
    /**
     * Null when the argument is unnamed.
     */
    @Nullable private final ArgumentName name;

    public AnnotationArgument(ArgumentName name, DefaultConstructorMarker marker) {
        this(name);
    }

    private AnnotationArgument(ArgumentName name) {
        super();
        this.name = name;
    }

    @Override
    @Nullable
    public ArgumentName getName() {
        return this.name;
    }

    public static final class ArgumentFactory {
        private ArgumentFactory() {
            super();
        }

        public ArgumentFactory(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final AnnotationArgument create(@NotNull Object value, @Nullable ArgumentName name) {
            Intrinsics.checkNotNullParameter(value, "value");
            // The order of the checks decides the subtype. The enum check runs first, then
            // annotation, Object[] and Class. Anything else, such as a String or a boxed number,
            // becomes a ConstantArgument. Primitive arrays like int[] are not Object[], so they
            // also end up as ConstantArgument.
            return ReflectClassUtilKt.isEnumClassOrSpecializedEnumEntryClass(value.getClass()) ?
                    new EnumArgument(name, ((Enum)value)) : (value instanceof Annotation ?
                    new AnnotationValueArgument(name, ((Annotation)value)) : (value instanceof Object[] ? new ArrayArgument(name, ((Object[])value)) : (value instanceof Class ? new ClassArgument(name,
                    ((Class)value)) : new ConstantArgument(name, value))));
        }
    }
}
