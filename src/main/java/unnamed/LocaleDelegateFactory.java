package unnamed;

public final class LocaleDelegateFactory {

   @y3a
   public static final d8b createPlatformLocaleDelegate() {
      return (d8b)(new vu());
   }
}
