/*
 * Renders a value to a string through an overridable render method. When render throws, it returns
 * the value's class name plus .errorRendering instead.
 */
package unnamed;

public abstract class SafeRenderer {
   protected static final String ERROR_IN_RENDERING_SUFFIX = ".errorRendering";

   public void handleError(Throwable throwable) {
   }

   @MayReturnNull
   public final String handleOnNextValueRendering(Object value) {
      try {
         return this.render(value);
      } catch (InterruptedException interrupted) {
         // Restores the interrupt flag so code further up still sees the interruption.
         Thread.currentThread().interrupt();
      } catch (Throwable failure) {
         FatalExceptions.throwIfFatal(failure);
      }

      // For an Integer this gives java.lang.Integer.errorRendering.
      return value.getClass().getName() + ".errorRendering";
   }

   @MayReturnNull
   protected String render(Object event) throws InterruptedException {
      return null;
   }
}
