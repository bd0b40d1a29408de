/*
 * Singleton whose one method forwards to RenderNode.destroyDisplayListData for the given node.
 */
package unnamed;

import android.view.RenderNode;

@ChangedApi(23)
final class RenderNodeHelper {

    @NotNullValue
    public static final RenderNodeHelper INSTANCE = new RenderNodeHelper();

    private RenderNodeHelper() {
    }

    @OutOfLineCall
    public final void destroyDisplayListData(@NotNullValue RenderNode node) {
        node.destroyDisplayListData();
    }
}
