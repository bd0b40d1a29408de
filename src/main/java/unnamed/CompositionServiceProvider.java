/*
 * Looks up a service by its typed key; the result may be null.
 */
package unnamed;

public interface CompositionServiceProvider {
   @Nullable
   <T> T getCompositionService(@NotNull ServiceKey<T> key);
}
