/*
 * Describes a reflective Field as a FieldDescriptor. The type is built from the field's generic
 * type through JavaType.Factory, and isEnumEntry asks the Field directly.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

public final class JavaField extends JavaMember implements FieldDescriptor {
    @NotNull
    private final Field member;

    @Override
    @NotNull
    public Field getMember() {
        return this.member;
    }

    @Override
    @NotNull
    public JavaType getType() {
        JavaType.Factory factory = JavaType.Factory;
        // getGenericType keeps type arguments, so a List<String> field yields a parameterized type
        // rather than the raw List.
        Type genericType = this.getMember().getGenericType();
        Intrinsics.checkNotNullExpressionValue(genericType, "member.genericType");
        return factory.create(genericType);
    }

    public JavaField(@NotNull Field member) {
        super();
        Intrinsics.checkNotNullParameter(member, "member");
        this.member = member;
    }

    @Override
    public boolean getHasConstantNotNullInitializer() {
        // Always returns false, whatever the field's modifiers or initializer.
        return false;
    }

    @Override
    public boolean isEnumEntry() {
        return this.getMember().isEnumConstant();
    }
}
