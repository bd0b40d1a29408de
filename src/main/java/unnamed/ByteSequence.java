/*
 * Indexed element sequence with a size, a byte length, string search and a mutability flag.
 */
package unnamed;

public interface ByteSequence {
    int byteLength();

    SequenceElement findFirst(String str);

    SequenceElement findNext(SequenceElement element);

    SequenceElement get(int i);

    boolean isMutable();

    int size();
}
