/*
 * Declares an indexed list of suf types that reports its size, word count and mutability, and can
 * return a list with a type added.
 */
package unnamed;

public interface TypeList {
    suf getType(int i);

    boolean isMutable();

    int size();

    int getWordCount();

    TypeList withAddedType(suf type);

}
