/*
 * Steps once for each character of a token's name, but each step yields a new NamedToken named by
 * the decimal index, not by the character. For a name of length 3, it returns tokens named 0, 1
 * and 2.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class StringCharIterator implements Iterator {
  private int index;
  private final NamedToken token;

  StringCharIterator(NamedToken token) {
    this.token = token;
    index = 0;
  }

  @Override
  public final boolean hasNext() {
    // The name length is read again on every call rather than cached.
    return index < NamedToken.nameOf(token).length();
  }

  @Override
  public final Object next() {
    if (index < NamedToken.nameOf(token).length()) {
      // Post-increment returns the current position, then advances past it.
      int i = index++;
      return new NamedToken(String.valueOf(i));
    } else {
      throw new NoSuchElementException();
    }
  }
}
