/*
 * Describes an enum constant as a member reference. Its type is the defining class's own class
 * type rather than the field type given to the superclass, and the matching field reference is
 * built on the first getFieldRef call and then reused.
 */
package unnamed;

public final class EnumFieldDescriptor extends MemberRefConstant {
    private FieldRefConstant fieldRef = null;

    public EnumFieldDescriptor(NameAndType nat) {
        super(new TypeConstant(nat.getFieldType()), nat);
    }

    public FieldRefConstant getFieldRef() {
        if (this.fieldRef == null) {
            this.fieldRef = new FieldRefConstant(getDefiningClass(), getNat());
        }
        return this.fieldRef;
    }

    @Override
    public ValueType getType() {
        return getDefiningClass().getClassType();
    }

    @Override
    public String typeName() {
        return "enum";
    }
}
