/*
 * Descriptor for a method: it passes the owner and signature to the base and reports its type name
 * as "method".
 */
package unnamed;

public final class MethodDescriptor extends DescriptorBase {
   public MethodDescriptor(ClassOwner classOwner, MethodSignature signature) {
      super(classOwner, signature);
   }

   @Override
   public String typeName() {
      return "method";
   }
}
