/*
 * Declares a Runnable subtype with no members, annotated l0a.
 */
package unnamed;

@l0a
public interface CallbackRunnable extends Runnable {
}
