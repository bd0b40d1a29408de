package unnamed;

import unnamed.Function;

/**
 * Basic class for textual escaping. Subclasses should implement {@link
 * #escape(String)} to escape the input String.
 */
@GwtCompatible
@Discouraged("Use Escapers.nullEscaper() or another methods from the *Escapers classes")
@Beta
public abstract class StringEscaper {

  /** The Function form of this escaper. */
  private final Function<String, String> asFunction = this::escape;

  /** Constructor for use by subclasses. */
  protected StringEscaper() {}

  /**
   * Returns the escaped form of a given literal string.
   *
   * @param string the literal string to be escaped
   * @return the escaped form of {@code string}
   */
  public abstract String escape(String string);

  /**
   * Returns a {@link Function} that invokes {@link #escape(String)} on this escaper.
   */
  public final Function<String, String> asFunction() {
    // The same Function instance comes back on every call, since it is created once when the
    // escaper is constructed.
    return asFunction;
  }
}
