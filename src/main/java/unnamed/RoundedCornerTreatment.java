/*
 * Draws a rounded corner as a circular arc whose size scales with the radius and the interpolation
 * passed to getCornerPath.
 */
package unnamed;

public class RoundedCornerTreatment extends CornerTreatment {

    float radius;

    public RoundedCornerTreatment() {
        this.radius = -1.0f;
    }

    @Deprecated
    public RoundedCornerTreatment(float radius) {
        this.radius = radius;
    }

    @Override
    public void getCornerPath(@NonNull ShapePath shapePath, float angle, float interpolation, float radius) {
        // With radius 8 and interpolation 0.5, the path starts 4 from the edge, and the arc's
        // bounding box is 8 by 8.
        float edgeToCornerAnchor = radius * interpolation;
        float centerToCornerAnchor = radius * 2 * interpolation;
        shapePath.reset(0, edgeToCornerAnchor, 180, 180 - angle);
        shapePath.addArc(0, 0, centerToCornerAnchor, centerToCornerAnchor, 180, angle);
    }
}
