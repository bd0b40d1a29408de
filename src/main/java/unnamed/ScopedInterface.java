/*
 * Scope subtype with a nested marker interface that also extends Scope.
 */
package unnamed;

public interface ScopedInterface extends Scope {
  interface ScopeMarker extends Scope {

  }
}
