/*
 * Read accessors for a name, as String and ByteString, and an optional timeout that hasTimeout
 * reports.
 */
package unnamed;

import com.google.protobuf.ByteString;

public interface NamedTimeout extends
        hz8 {

    String getName();

    ByteString getNameBytes();

    boolean hasTimeout();

    com.google.protobuf.x getTimeout();

}
