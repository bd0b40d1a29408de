/*
 * Mutable entry-set view backed by an ordered map builder. Size, clear, membership, removal and
 * iteration all read or change the builder directly, while add is unsupported.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

@StabilityInferred(
   parameters = 0
)
@SourceDebugExtension("SMAP\nPersistentOrderedMapBuilderContentViews.kt\nKotlin\n*S Kotlin\n*F\n+ 1 PersistentOrderedMapBuilderContentViews.kt\nandroidx/compose/runtime/external/kotlinx/collections/immutable/implementations/persistentOrderedMap/PersistentOrderedMapBuilderEntries\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,85:1\n1#2:86\n*E\n")
public final class OrderedMapBuilderEntries<K, V> extends AbstractMapBuilderEntries<Map.Entry<K, V>, K, V> {

    public static final int $stable = 8;
   @NotNull
   private final OrderedMapBuilder<K, V> builder;

    @Override
    public boolean add(@NotNull Map.Entry<K, V> element) {
        // Entries cannot be added through this view, so new mappings must be put on the builder
        // itself.
        throw new UnsupportedOperationException();
    }

    public OrderedMapBuilderEntries(@NotNull OrderedMapBuilder<K, V> builder) {
        this.builder = builder;
    }

    @Override
    public void clear() {
        this.builder.clear();
    }

    @Override
    public boolean containsEntry(@NotNull Map.Entry<? extends K, ? extends V> element) {
        // A null lookup cannot tell a missing key from a key mapped to null, so containsKey
        // settles it. For example, the entry (k, null) matches only if k is present.
        V value = this.builder.get(element.getKey());
        if (value != null) {
            return Intrinsics.areEqual(value, element.getValue());
        } else {
            return element.getValue() == null && this.builder.containsKey(element.getKey());
        }
    }

    @Override
    public int getSize() {
        return this.builder.size();
    }

    @Override
    @NotNull
    public Iterator<Map.Entry<K, V>> iterator() {
        return new OrderedMapBuilderEntriesIterator<>(this.builder);
    }

    @Override
    public boolean removeEntry(@NotNull Map.Entry<? extends K, ? extends V> element) {
        // This delegates to the builder's key-and-value remove and returns that result as whether
        // the set changed.
        return this.builder.remove(element.getKey(), element.getValue());
    }
}
