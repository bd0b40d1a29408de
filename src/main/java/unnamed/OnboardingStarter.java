package unnamed;

/**
 * Starts the payment onboarding; the payments overview page builds one for its buttons.
 */
public interface OnboardingStarter {
    void start();
}
