/*
 * Holds one string constant and cannot be instantiated.
 */
package unnamed;

@InternalApi
final class ProguardCanary {
  @InternalApi
  static final String CANARY = "gms_proguard_canary";

  private ProguardCanary() {}
}
