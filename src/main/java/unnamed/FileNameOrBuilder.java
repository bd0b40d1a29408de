/*
 * Read access to a protobuf file name, as a String or as a ByteString.
 */
package unnamed;

import com.google.protobuf.ByteString;

public interface FileNameOrBuilder extends MessageOrBuilder {

    String getFileName();

    ByteString getFileNameBytes();
}
