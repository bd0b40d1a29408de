package unnamed;

@MarkerAnnotation
interface MarkerInterface {
}
