/*
 * Holds one protobuf message either as serialized bytes or as a parsed object, parsing only when
 * the value is first requested. Reads use double-checked locking on the volatile value, so parsing
 * happens at most once per successful attempt. setValue replaces the message, drops the bytes and
 * marks the field dirty, which switches size reporting from the byte count to the message's own
 * size.
 */
package unnamed;

import java.io.IOException;

import kotlin.reflect.jvm.internal.impl.protobuf.ByteString;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;

public class LazyField {
    private ExtensionRegistryLite extensionRegistry;
    private ByteString bytes;
    protected volatile MessageLite value;
    private volatile boolean isDirty;

    /**
     * The unlocked null check skips the lock once a value exists; the second check inside the lock
     * stops two threads from both parsing.
     */
    protected void ensureInitialized(MessageLite defaultInstance) {
        if (this.value != null) {
            return;
        }
        synchronized (this) {
            if (this.value != null) {
                return;
            }
            try {
                if (this.bytes != null) {
                    this.value = (MessageLite) defaultInstance.getParserForType().parseFrom(this.bytes, this.extensionRegistry);
                } else {
                    this.value = defaultInstance;
                }
            } catch (IOException ignored) {
                // the value stays unset when parsing fails
            }
        }
    }

    /**
     * Before any setValue this depends on bytes having been set; when bytes is null and the field
     * is not dirty it throws NullPointerException.
     */
    public int getSerializedSize() {
        if (this.isDirty) {
            return this.value.getSerializedSize();
        }
        return this.bytes.size();
    }

    public MessageLite getValue(MessageLite defaultInstanceForType) {
        ensureInitialized(defaultInstanceForType);
        return this.value;
    }

    /**
     * Clearing bytes means later getValue calls return this message without parsing; the previous
     * message, possibly null, is returned.
     */
    public MessageLite setValue(MessageLite value) {
        MessageLite previous = this.value;
        this.value = value;
        this.bytes = null;
        this.isDirty = true;
        return previous;
    }
}
