/*
 * Supplies a current time and an elapsed time, both as millisecond longs.
 */
package unnamed;

public interface TimeSource {

  long getCurrentTimeMs();

  long getElapsedTimeMs();
}
