package unnamed;

/**
 * Implementations receive the feedback type as a plain int constant chosen by the caller.
 */
public interface HapticFeedback {

    /**
     * Performs the haptic feedback of the given type.
     */
    public void performHapticFeedback_CdsT49E(int hapticFeedbackConstant);

}
