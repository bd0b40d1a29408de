/*
 * Single-method callback that is handed a CallbackResult through onResult.
 */
package unnamed;

public interface ResultCallback7 {
  void onResult(CallbackResult obj);
}
