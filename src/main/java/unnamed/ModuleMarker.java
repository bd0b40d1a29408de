/*
 * Package-private marker interface with no members, carrying two annotations.
 */
package unnamed;

@Experimental2
@ParameterTarget
interface ModuleMarker {
}
