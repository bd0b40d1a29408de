/*
 * Empty interface that only carries the f02 and xsa annotations.
 */
package unnamed;

@f02
@xsa
interface MarkerAnnotationHolder {}
