/*
 * Holds a message either as a value object or as cached serialized bytes, using double-checked
 * locking on volatile fields. getValue fills an unset value with the caller's default instance and
 * caches a constant byte form alongside it. setValue replaces the value and discards any cached
 * bytes. toByteString serializes the current value on demand and memoizes the result.
 * getSerializedSize prefers the cached bytes, then the value, and otherwise reports 0. equals
 * compares values when both holders have one and byte forms when neither does; otherwise it fills
 * the missing side using the other side's default instance.
 */
package unnamed;

import com.google.android.gms.internal.vision.q1;
import com.google.android.gms.internal.vision.zzht;
import com.google.android.gms.internal.vision.zzjk;

public class LazyFieldHolder {
    private static final q1 extensionRegistry = q1.zzb();
    private zzht delayedBytes;
    private volatile ProtoMessage value;
    private volatile zzht memoizedBytes;

    // Without pending bytes the value falls back to the given default instance.
    private final ProtoMessage getValue(ProtoMessage defaultInstance) {
        // This is a double-checked lock. Because value is volatile, the unlocked first read sees
        // either null or a fully assigned message.
        if (this.value == null) {
            synchronized (this) {
                if (this.value == null) {
                    try {
                        if (false) {
                            throw (zzjk) null;
                        }
                        this.value = defaultInstance;
                        // Records the same constant byte form that toByteString caches when there
                        // is no value.
                        memoizedBytes = zzht.zza;
                    } catch (zzjk e) {
                        this.value = defaultInstance;
                        memoizedBytes = zzht.zza;
                    }
                }
            }
        }
        return this.value;
    }

    public final int getSerializedSize() {
        // Cached bytes are used first, which avoids serializing the value again.
        if (memoizedBytes != null) {
            return memoizedBytes.zza();
        }
        if (value != null) {
            return value.getSerializedSize();
        }
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LazyFieldHolder)) {
            return false;
        }
        LazyFieldHolder other = (LazyFieldHolder) o;
        ProtoMessageOrBuilder value1 = this.value;
        ProtoMessageOrBuilder value2 = other.value;
        // When neither holder has a value, their serialized forms are compared instead.
        // toByteString caches a byte form on each holder as a side effect.
        if (value1 == null && value2 == null) {
            return toByteString().equals(other.toByteString());
        }
        if (value1 != null && value2 != null) {
            return value1.equals(value2);
        }
        if (value1 != null) {
            // This call fills the other holder. Example: this holds M and other is empty, so
            // other.getValue(M's default D) stores D in other and returns it, and the result is
            // M.equals(D).
            return value1.equals(other.getValue(value1.getDefaultInstanceForType()));
        }
        return getValue(value2.getDefaultInstanceForType()).equals(value2);
    }

    @Override
    public int hashCode() {
        // A constant hash keeps hashCode consistent with equals, whether a holder is compared by
        // value or by bytes.
        return 1;
    }

    public final ProtoMessage setValue(ProtoMessage value) {
        ProtoMessage previous = this.value;
        // Both cached byte forms are cleared before the new value is stored. Later calls to
        // toByteString and getSerializedSize then reflect the new value.
        delayedBytes = null;
        memoizedBytes = null;
        this.value = value;
        return previous;
    }

    public final zzht toByteString() {
        // This is the lock-free fast path once bytes are cached.
        if (this.memoizedBytes != null) {
            return this.memoizedBytes;
        }
        zzht bytes;
        synchronized (this) {
            if (this.memoizedBytes == null) {
                if (value == null) {
                    this.memoizedBytes = zzht.zza;
                } else {
                    this.memoizedBytes = value.toByteString();
                }
                // The freshly cached bytes are returned while still holding the lock. The code
                // after the block covers another thread having filled the cache first.
                return this.memoizedBytes;
            }
            bytes = this.memoizedBytes;
        }
        return bytes;
    }
}
