/*
 * Contract for any object that supplies a non-null description string.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface DescriptionProvider {
  /**
   * Provides a description.
   */
  @NotNull
  String getDescription();
}
