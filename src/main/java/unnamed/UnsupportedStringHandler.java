/*
 * A StringHandler subclass whose parse never returns normally: it ends in throw null, which raises
 * a NullPointerException.
 */
package unnamed;

final class UnsupportedStringHandler extends StringHandler {
   UnsupportedStringHandler(String str, String str2) {
      super(str, str2);
   }

   @Override
   protected final Object parse(String str) {
      Preconditions.checkNotNull(null);
      String text = (String) this.value;
      throw null;
   }
}
