package unnamed;

import com.fasterxml.jackson.core.Version;

/**
 * Implemented by components that can report the Jackson version they belong to.
 */
public interface VersionedComponent {
  /** Method that can be called to get version. */
  Version version();
}
