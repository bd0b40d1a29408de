/*
 * Supplies the HashSet-specific builder steps for the ja2 collection serializer. builder or
 * toBuilder yields a HashSet, insert fills it, and toResult returns that same set. The descriptor
 * is derived from the element serializer's descriptor.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

import kotlin.PublishedApi;

import org.jetbrains.annotations.NotNull;

@PublishedApi
public final class HashSetSerializer<E> extends ja2<E, Set<? extends E>, HashSet<E>> {
    @NotNull
    private final kotlinx.serialization.descriptors.a descriptor;

    @Override
    protected void checkCapacity(@NotNull HashSet<E> hashSet, int n) {
        ms6.checkNotNullParameter(hashSet, "<this>");
    }

    @NotNull
    @Override
    protected Set<E> toResult(@NotNull HashSet<E> hashSet) {
        ms6.checkNotNullParameter(hashSet, "<this>");
        return hashSet;
    }

    @NotNull
    @Override
    protected HashSet<E> builder() {
        return new HashSet<>();
    }

    @Override
    protected int builderSize(@NotNull HashSet<E> hashSet) {
        ms6.checkNotNullParameter(hashSet, "<this>");
        return hashSet.size();
    }

    @Override
    protected void insert(@NotNull HashSet<E> hashSet, int n, E e) {
        ms6.checkNotNullParameter(hashSet, "<this>");
        // The index n is ignored. Duplicate elements collapse, so builderSize can be below the
        // number of inserts, for example 3 inserts of "a","a","b" give size 2.
        hashSet.add(e);
    }

    @NotNull
    @Override
    @SuppressWarnings("unchecked")
    protected HashSet<E> toBuilder(@NotNull Set<? extends E> set) {
        ms6.checkNotNullParameter(set, "<this>");
        // An incoming HashSet is reused rather than copied, so later inserts change that same set.
        // Any other Set is copied into a new HashSet.
        HashSet<E> hashSet = set instanceof HashSet ? (HashSet<E>) set : null;
        if (hashSet == null) {
            hashSet = new HashSet<>(set);
        }
        return hashSet;
    }

    @Override
    @NotNull
    public kotlinx.serialization.descriptors.a getDescriptor() {
        return this.descriptor;
    }

    public HashSetSerializer(@NotNull z97<E> elementSerializer) {
        super(elementSerializer);
        ms6.checkNotNullParameter(elementSerializer, "eSerializer");
        // The set's descriptor is built from the element serializer's descriptor.
        this.descriptor = new bw5(elementSerializer.getDescriptor());
    }
}
