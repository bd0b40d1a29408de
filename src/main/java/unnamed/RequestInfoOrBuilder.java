/*
 * Declares read accessors for a request id and serving data, each as a String or raw ByteString.
 */
package unnamed;

import com.google.protobuf.ByteString;

public interface RequestInfoOrBuilder extends MessageOrBuilder {
    String getRequestId();

    ByteString getRequestIdBytes();

    String getServingData();

    ByteString getServingDataBytes();
}
