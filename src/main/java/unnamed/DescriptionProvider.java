package unnamed;

/**
 * Implementations must return a non-null description.
 */
public interface DescriptionProvider {
  /**
   * Provides a description.
   */
  @NotNull
  String getDescription();
}
