/*
 * Maps a float to two offsets: one for approaching, one for snapping.
 */
package unnamed;

@ExperimentalApi
public interface SnapOffsetCalculator {
    public float calculateApproachOffset(float f);

    float calculateSnappingOffset(float f);
}
