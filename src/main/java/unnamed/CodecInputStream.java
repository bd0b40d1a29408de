/*
 * Input stream that decodes through a StreamCodec. The shorter constructors chain down to the
 * four-argument one, defaulting strict and Strict_CR_LF to false and the policy to lenient.
 */
package unnamed;

import java.io.InputStream;

import org.apache.commons.codec.CodecPolicy;

public class CodecInputStream extends BaseCodecInputStream {
   public CodecInputStream(InputStream stream) {
      this(stream, false);
   }

   public CodecInputStream(InputStream stream, boolean strict) {
      this(stream, strict, false);
   }

   public CodecInputStream(InputStream stream, boolean strict, boolean Strict_CR_LF) {
      this(stream, strict, Strict_CR_LF, CodecPolicy.LENIENT);
   }

   public CodecInputStream(InputStream stream, boolean strict, boolean Strict_CR_LF, CodecPolicy policy) {
      // Strict_CR_LF and policy configure the codec, while strict goes to the base stream.
      super(stream, new StreamCodec(Strict_CR_LF, policy), strict);
   }
}
