/*
 * Declares one operation that decodes a byte array into another byte array and may throw
 * DecoderException.
 */
package unnamed;

import org.apache.commons.codec.DecoderException;

public interface ByteDecoder extends mc3{

    byte[] decode(byte[] string) throws DecoderException;
}
