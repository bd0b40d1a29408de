package unnamed;

/**
 * Builder for a {@link BuiltRequest}.
 */
public final class RequestBuilder {
  /** Creates an empty builder. */
  public RequestBuilder() {}

  /**
   * Sets the request id. The sign bit of the given value is cleared.
   */
  public final RequestBuilder setId(Integer id) {
    // Masking keeps the id non-negative, e.g. -1 becomes 2147483647. A null id throws
    // NullPointerException on unboxing.
    this.id = id & 0x7fffffff;
    return this;
  }

  public final RequestBuilder setFormat(AdFormat2 format) {
    this.format = format;
    return this;
  }

  public final RequestBuilder setSource(AdSource source) {
    this.source = source;
    return this;
  }

  /** Build the request. Will not return null. */
  public final BuiltRequest build() {
    return new BuiltRequest(this, null);
  }

  private AdSource source;
  private Integer id;
  private AdFormat2 format;

  /** package */
  static AdSource getSource(RequestBuilder builder) {
    return builder.source;
  }

  /** package */
  static Integer getId(RequestBuilder builder) {
    return builder.id;
  }

  /** package */
  static AdFormat2 getFormat(RequestBuilder builder) {
    return builder.format;
  }
}
