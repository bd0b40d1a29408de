/*
 * Builds a corner as a single straight cut from a start point on the y axis to a point at the
 * given angle, with both points at radius times interpolation from the origin.
 */
package unnamed;

public class AngledCornerTreatment extends CornerTreatmentBase {

  float size;

  public AngledCornerTreatment() {
    size = -1;
  }

  @Deprecated
  public AngledCornerTreatment(float size) {
    this.size = size;
  }


  @Override
  public void getCornerPath(@NonNull ShapePathBuilder shapePath, float angle, float interpolation, float radius) {
    shapePath
        .reset(0, radius * interpolation, 180, 180 - angle);
    double sin = Math.sin(Math.toRadians(angle));
    // sin(90 - angle) equals cos(angle); with angle 90, radius 10 and interpolation 1, the line
    // runs from (0, 10) to about (10, 0).
    double cos = Math.sin(Math.toRadians(90 - angle));
    shapePath.lineTo((float) (sin * radius * interpolation),
        (float) (cos * radius * interpolation));
  }
}
