/*
 * Empty package-private interface, marked @Hidden, that declares no methods.
 */
package unnamed;

@Hidden
interface MarkerInterface2 {
}
