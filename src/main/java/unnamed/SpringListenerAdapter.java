/*
 * Gives all four SpringListener callbacks empty bodies, so subclasses override only the ones they
 * need.
 */
package unnamed;

public class SpringListenerAdapter implements SpringListener {

    @Override
    public void onSpringUpdate(Spring spring) {
    }

    @Override
    public void onSpringAtRest(Spring spring) {
    }

    @Override
    public void onSpringActivate(Spring spring) {
    }

    @Override
    public void onSpringEndStateChange(Spring spring) {
    }
}
