/*
 * Joins ResultSourceBase and the ResultSourceMarker interface into one type, without adding any
 * members.
 */
package unnamed;

public interface ResultSource<R> extends ResultSourceBase<R>, ResultSourceMarker {
}
