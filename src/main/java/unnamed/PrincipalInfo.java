/*
 * Protobuf read accessors for a principal email, both as a String and as raw ByteString bytes.
 */
package unnamed;

import com.google.protobuf.ByteString;

public interface PrincipalInfo extends MessageOrBuilder {
   String getPrincipalEmail();

   ByteString getPrincipalEmailBytes();
}
