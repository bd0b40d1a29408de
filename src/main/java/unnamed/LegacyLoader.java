package unnamed;

@xnc(21)
public class LegacyLoader implements TypeMarker {
   public LegacyLoader() {
   }

   /**
    * Always returns false, whatever dependency is passed.
    */
   static boolean load(@n2a zk1 dependency) {
      return false;
   }
}
