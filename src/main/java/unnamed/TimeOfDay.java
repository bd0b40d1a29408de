/*
 * Exposes a time of day split into hours, minutes, seconds and nanoseconds.
 */
package unnamed;

public interface TimeOfDay extends hz8 {
    int getHours();

    int getMinutes();

    int getSeconds();

    int getNanos();
}
