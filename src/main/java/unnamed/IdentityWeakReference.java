/*
 * Weak reference to a Throwable that compares by object identity, not by equals, so it can serve
 * as a key in hash-based collections. The identity hash is cached at construction, which keeps
 * hashCode stable even after the referent has been collected.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

final class IdentityWeakReference extends WeakReference<Throwable> {
    private final int identityHash;

    public IdentityWeakReference(Throwable throwable, ReferenceQueue<Throwable> referenceQueue) {
        super(throwable, referenceQueue);
        if (throwable != null) {
            this.identityHash = System.identityHashCode(throwable);
        } else {
            throw new NullPointerException("The referent cannot be null");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null) {
            if (obj.getClass() == IdentityWeakReference.class) {
                if (this == obj) {
                    return true;
                }
                IdentityWeakReference other = (IdentityWeakReference)obj;
                // Requires both the cached hash and the current referents to match. After both
                // referents are collected, get() returns null on each side, so two references with
                // equal cached hashes then compare equal.
                if (this.identityHash == other.identityHash && get() == other.get()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.identityHash;
    }
}
