/*
 * Platform feature needing API 21 whose load always reports true.
 */
package unnamed;

@RequiresApi(21)
public class FeatureLoader implements PlatformFeature {
    static boolean load() {
        return true;
    }
}
