/*
 * Creates a named android.graphics.RenderNode, a class available from API level 29.
 */
package unnamed;

import android.graphics.RenderNode;

public final class RenderNodeFactory {

    public static RenderNode create(String name) {
        return new RenderNode(name);
    }

}
