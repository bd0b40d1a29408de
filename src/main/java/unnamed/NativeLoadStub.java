/*
 * Requires API level 21; load() always returns false and does nothing else.
 */
package unnamed;

import androidx.annotation.RequiresApi;

@RequiresApi(21)
public class NativeLoadStub implements TypeMarker {
    static boolean load() {
        return false;
    }
}
