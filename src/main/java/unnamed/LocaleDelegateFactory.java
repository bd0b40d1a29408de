package unnamed;

import org.jetbrains.annotations.NotNull;

public final class LocaleDelegateFactory {

   @NotNull
   public static final d8b createPlatformLocaleDelegate() {
      return (d8b)(new vu());
   }
}
