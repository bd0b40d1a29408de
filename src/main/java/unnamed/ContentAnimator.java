/*
 * Contract for animating content in and out, each after a delay, over a duration.
 */
package unnamed;

public interface ContentAnimator {
    void animateContentIn(int delay, int duration);

    void animateContentOut(int delay, int duration);
}
