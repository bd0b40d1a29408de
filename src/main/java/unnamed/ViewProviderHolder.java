/*
 * A singleton ButtonTextProvider whose getViewProvider always returns the shared
 * DefaultViewProvider instance, which is fixed when the class loads.
 */
package unnamed;

public final class ViewProviderHolder implements ButtonTextProvider {
   @NotNull
   public static final ViewProviderHolder INSTANCE = new ViewProviderHolder();
   @NotNull
   private static final ViewProvider viewProvider = DefaultViewProvider.INSTANCE;

   private ViewProviderHolder() {
   }

   @Override
   @NotNull
   public ViewProvider getViewProvider() {
      return viewProvider;
   }
}
