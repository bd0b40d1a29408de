/*
 * Declares a source that hands over a map later through the given callback.
 */
package unnamed;

public interface MapReadyProvider extends ResultHolder {

	void getMapAsync(@AndroidNonNull MapReadyCallback callback);
}
