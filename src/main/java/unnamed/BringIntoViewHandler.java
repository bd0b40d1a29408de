/*
 * Suspending callback given a child's layout coordinates and a lazily supplied bounds rectangle.
 */
package unnamed;

public interface BringIntoViewHandler {
    @Nullable
    Object bringChildIntoView(@NotNull LayoutNodeCoordinates childCoordinates, @NotNull Function0<MenuRect> boundsProvider, @NotNull Continuation<? super Unit> continuation);
}
