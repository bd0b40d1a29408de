/*
 * Counts how many times each element was added. All state is guarded by one lock. Each add and
 * remove replaces the element list and the distinct-element set with fresh unmodifiable copies, so
 * references returned earlier by elementSet and iterator still show the contents as they were.
 * elementCounts is the only structure that is changed in place.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import androidx.annotation.GuardedBy;

public final class Multiset<E> implements Iterable<E> {

    /**
     * Single monitor for all three fields, so a count, the list and the set are never seen
     * mid-update.
     */
    private final Object lock = new Object();

    @GuardedBy("lock")
    private final Map<E, Integer> elementCounts = new HashMap<>();

    @GuardedBy("lock")
    private Set<E> elementSet = Collections.emptySet();

    @GuardedBy("lock")
    private List<E> elements = Collections.emptyList();

    public void add(E element) {
        synchronized (lock) {
            // Copy-on-write: each add copies the whole list, so its cost grows with the number of
            // stored elements.
            final List<E> newElements = new ArrayList<>(elements);
            newElements.add(element);
            elements = Collections.unmodifiableList(newElements);

            // A null count means this is the first copy of the element, and only then is the
            // distinct set rebuilt.
            final Integer previousCount = elementCounts.get(element);
            if (previousCount == null) {
                Set<E> newElementSet = new HashSet<>(elementSet);
                newElementSet.add(element);
                elementSet = Collections.unmodifiableSet(newElementSet);
            }
            // Example: adding "a" twice takes its count from absent to 1 and then to 2, leaves the
            // list as [a, a], and puts "a" in the set once.
            final int newCount = previousCount == null ? 1 : previousCount + 1;
            elementCounts.put(element, newCount);
        }
    }

    public int count(E element) {
        final int result;
        synchronized (lock) {
            // Elements that are absent report 0 rather than null.
            if (elementCounts.containsKey(element)) {
                result = elementCounts.get(element);
            } else {
                result = 0;
            }
        }
        return result;
    }

    public Set<E> elementSet() {
        synchronized (lock) {
            return elementSet;
        }
    }

    @Override
    public Iterator<E> iterator() {
        synchronized (lock) {
            // The list is unmodifiable, so calling remove on this iterator throws
            // UnsupportedOperationException, and later adds do not change what it walks.
            return elements.iterator();
        }
    }

    public void remove(E element) {
        synchronized (lock) {
            final Integer previousCount = elementCounts.get(element);
            // Removing an element that is not present changes nothing.
            if (previousCount == null) {
                return;
            }

            List<E> newElements = new ArrayList<>(elements);
            // List.remove(Object) drops only the first equal entry, for example [a, b, a] becomes
            // [b, a].
            newElements.remove(element);
            elements = Collections.unmodifiableList(newElements);

            // When the last copy goes, the key is removed from the counts and the element leaves
            // the set, so count returns 0 again.
            if (previousCount == 1) {
                elementCounts.remove(element);

                Set<E> newElementSet = new HashSet<>(elementSet);
                newElementSet.remove(element);
                elementSet = Collections.unmodifiableSet(newElementSet);
            } else {
                final int newCount = previousCount - 1;
                elementCounts.put(element, newCount);
            }
        }
    }
}
