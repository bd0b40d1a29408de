/*
 * Joins ResultCallback and ErrorCallback so one object can serve both.
 */
package unnamed;

public interface CombinedCallback extends ResultCallback, ErrorCallback {

}
