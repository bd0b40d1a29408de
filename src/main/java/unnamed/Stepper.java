package unnamed;

/**
 * Contract with two no-argument actions that return nothing. Any effect lives in the
 * implementation's own state.
 */
public abstract interface Stepper {
    public abstract void increment();

    public abstract void decrement();
}
