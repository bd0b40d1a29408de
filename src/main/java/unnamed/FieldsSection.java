/*
 * Parses the fields section of a class file, storing each parsed field in a list whose size comes
 * from the member count read by the shared member parser. The list is filled lazily, so getList
 * runs the parse first before returning it.
 */
package unnamed;

final class FieldsSection extends MemberListParser {
   private final StdFieldList fields;

   public FieldsSection(DirectClassFile classFile, CstType definer, int offset, ParseObserver observer) {
      super(classFile, definer, offset, observer);
      this.fields = new StdFieldList(getCount());
   }

   @Override
   protected int getAttributeContext() {
      return 1;
   }

   public StdFieldList getList() {
      parseIfNecessary();
      return this.fields;
   }

   @Override
   protected String humanAccessFlags(int accessFlags) {
      return AccessFlags.fieldString(accessFlags);
   }

   @Override
   protected String humanName() {
      return "field";
   }

   @Override
   protected Member set(int index, int accessFlags, CstNat nat, ByteSequence byteSequence) {
      StdField field = new StdField(getDefiner(), accessFlags, nat, byteSequence);
      // Each field is stored at its own index, so the list keeps the order in which the members
      // are read.
      this.fields.set(index, field);
      return field;
   }
}
