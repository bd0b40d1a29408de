/*
 * Answers feature-flag queries through a static INSTANCE whose supplier returns the same
 * DefaultFlagSet each time. Each static isFeature method calls get on that instance and returns
 * one flag, with isFeatureOne through isFeatureNine reading isFlagA through isFlagI in order.
 */
package unnamed;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class FeatureFlags2 implements Supplier<FlagSet> {

  private final Supplier<FlagSet> supplier;

  /**
   * Created at class load, so every static query reads one shared DefaultFlagSet; a FeatureFlags2
   * built separately holds its own set.
   */
  private static FeatureFlags2 INSTANCE = new FeatureFlags2();

  public FeatureFlags2() {
    // Suppliers.ofInstance hands back the same object on each get, so the flag set is built once
    // per instance and never refreshed.
    supplier = Suppliers.ofInstance(new DefaultFlagSet());
  }

  @CallableAnnotation
  public static boolean isFeatureOne() {
    return INSTANCE.get().isFlagA();
  }

  @CallableAnnotation
  public static boolean isFeatureTwo() {
    return INSTANCE.get().isFlagB();
  }

  @CallableAnnotation
  public static boolean isFeatureThree() {
    return INSTANCE.get().isFlagC();
  }

  @CallableAnnotation
  public static boolean isFeatureFour() {
    return INSTANCE.get().isFlagD();
  }

  @CallableAnnotation
  public static boolean isFeatureFive() {
    return INSTANCE.get().isFlagE();
  }

  @CallableAnnotation
  public static boolean isFeatureSix() {
    return INSTANCE.get().isFlagF();
  }

  @CallableAnnotation
  public static boolean isFeatureSeven() {
    return INSTANCE.get().isFlagG();
  }

  @CallableAnnotation
  public static boolean isFeatureEight() {
    return INSTANCE.get().isFlagH();
  }

  @CallableAnnotation
  public static boolean isFeatureNine() {
    return INSTANCE.get().isFlagI();
  }

  @Override
  public final FlagSet get() {
    // The raw cast to Supplier and back to FlagSet only changes static types; the object returned
    // is the one stored by ofInstance.
    return (FlagSet) ((Supplier) supplier).get();
  }
}
