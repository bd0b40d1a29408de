/*
 * Stateless singleton whose one method forwards to RenderNode.discardDisplayList, freeing the
 * node's recorded drawing commands.
 */
package unnamed;

import android.view.RenderNode;

@ApiRequirement(24)
final class DisplayListHelper {
    @NotNull
    public static final DisplayListHelper INSTANCE = new DisplayListHelper();

    private DisplayListHelper() {
    }

    @DoNotInline
    public final void discardDisplayList(@NotNull RenderNode renderNode) {
        renderNode.discardDisplayList();
    }
}
