/*
 * Encodes an h7m by adding its zza() value to the b8a context under one descriptor named
 * errorCode, tagged with a qnk property set to 1. The private constructor makes INSTANCE the only
 * instance.
 */
package unnamed;

import java.io.IOException;

final class ErrorCodeEncoder4 implements a8a {
   static final ErrorCodeEncoder4 INSTANCE = new ErrorCodeEncoder4();
   private static final ww4 ERROR_CODE_DESCRIPTOR;

   private ErrorCodeEncoder4() {
   }

   @Override
   public final void encode(Object value, Object context) throws IOException {
      h7m errorCodeHolder = (h7m)value;
      b8a encoderContext = (b8a)context;
      encoderContext.add(ERROR_CODE_DESCRIPTOR, errorCodeHolder.zza());
   }

   static {
      ww4.b builder = ww4.builder("errorCode");
      qnk property = new qnk();
      property.zza(1);
      ERROR_CODE_DESCRIPTOR = builder.withProperty(property.zzb()).build();
   }
}
