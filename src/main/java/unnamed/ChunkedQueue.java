/*
 * An append-only sequence that stores items in fixed-size arrays chained from head to tail. add
 * fills the tail chunk and links a new one when it is full, and toList walks the chain in
 * insertion order. size counts the items across all chunks.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ChunkedQueue {
    final int capacityHint;

    Object[] head;
    Object[] tail;

    int indexInTail;

    volatile int size;

    public ChunkedQueue(int capacityHint) {
        this.capacityHint = capacityHint;
    }

    // Each chunk holds capacityHint items; its last slot links to the next chunk
    public void add(Object item) {
        // An empty queue starts a new chain, so head and tail both point at the first chunk.
        if (size == 0) {
            Object[] chunk = new Object[capacityHint + 1];
            head = tail = chunk;
            chunk[0] = item;
            indexInTail = 1;
        } else if (indexInTail == capacityHint) {
            Object[] nextChunk = new Object[capacityHint + 1];
            nextChunk[0] = item;
            tail[capacityHint] = nextChunk;
            tail = nextChunk;
            indexInTail = 1;
        } else {
            tail[indexInTail] = item;
            indexInTail++;
        }
        size++;
    }

    public int capacityHint() {
        return capacityHint;
    }

    public Object[] head() {
        return head;
    }

    public int indexInTail() {
        return indexInTail;
    }

    public int size() {
        return size;
    }

    public Object[] tail() {
        return tail;
    }

    List<Object> toList() {
        // Reads the volatile size once so the whole walk uses one count.
        int size = this.size;
        List<Object> entries = new ArrayList<>(size + 1);
        Object[] chunk = head();
        for (int i = 0, index = 0; i < size; i++) {
            entries.add(chunk[index]);
            index++;
            // When size is an exact multiple of capacityHint, the final hop reads an unset link
            // slot (null), but the loop ends before that chunk is used.
            if (index == capacityHint) {
                chunk = (Object[]) chunk[index];
                index = 0;
            }
        }
        return entries;
    }

    @Override
    public String toString() {
        return toList().toString();
    }
}
