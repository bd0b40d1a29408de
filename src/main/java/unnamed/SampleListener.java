/*
 * Callback notified with each new numeric sample as a double.
 */
package unnamed;

public interface SampleListener {
    void onNewSample(double sample);
}
