/*
 * Read accessors for a list of longrunning Operation messages, by index or whole, plus a next-page
 * token as String or ByteString.
 */
package unnamed;

import com.google.longrunning.Operation;
import com.google.protobuf.ByteString;

import java.util.List;

public interface xs7 extends hz8 {
    String getNextPageToken();

    ByteString getNextPageTokenBytes();

    Operation getOperations(int index);

    int getOperationsCount();

    List<Operation> getOperationsList();
}
