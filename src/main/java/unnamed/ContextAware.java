/*
 * Deprecated extension of ContextMarker adding one boolean query, inContext.
 */
package unnamed;

@Deprecated
public interface ContextAware extends ContextMarker {
    boolean inContext();
}
