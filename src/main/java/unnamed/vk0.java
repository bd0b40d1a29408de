/*
 * Immutable ip7 value holding a required library name and version, with equality, hashing and text
 * form built from those two fields. equals reads the other object through its ip7 getters, so it
 * can equal another ip7 implementation with the same values.
 */
package unnamed;

import javax.annotation.Nonnull;

final class vk0 extends ip7 {
   private final String libraryName;
   private final String version;

   vk0(String libraryName, String version) {
      // libraryName is checked first, so when both arguments are null the exception names
      // libraryName.
      if (libraryName == null) {
         throw new NullPointerException("Null libraryName");
      } else {
         this.libraryName = libraryName;
         if (version == null) {
            throw new NullPointerException("Null version");
         } else {
            this.version = version;
         }
      }
   }

   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof ip7)) {
         return false;
      } else {
         ip7 that = (ip7)other;
         return this.libraryName.equals(that.getLibraryName()) && this.version.equals(that.getVersion());
      }
   }

   @Override
   @Nonnull
   public String getLibraryName() {
      return this.libraryName;
   }

   @Override
   @Nonnull
   public String getVersion() {
      return this.version;
   }

   @Override
   public int hashCode() {
      // The name hash is mixed with 1000003 before the version hash is XORed in, so swapping the
      // name and version usually changes the result.
      return (this.libraryName.hashCode() ^ 1000003) * 1000003 ^ this.version.hashCode();
   }

   @Override
   public String toString() {
      String name = this.libraryName;
      String ver = this.version;
      // 51 exceeds the 38 characters of fixed text appended below, so the builder never needs to
      // grow.
      StringBuilder builder = new StringBuilder(name.length() + 51 + ver.length());
      builder.append("LibraryVersion{libraryName=");
      builder.append(name);
      builder.append(", version=");
      builder.append(ver);
      builder.append("}");
      return builder.toString();
   }
}
