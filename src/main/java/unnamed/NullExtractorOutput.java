/*
 * Discards all extractor output: the end and seek map callbacks do nothing, and each track call
 * returns a new NullTrackOutput whatever its id or type.
 */
package unnamed;

public final class NullExtractorOutput implements ExtractorSink {
    @Override
    public void endTracks() {
    }

    @Override
    public void seekMap(SeekMap seekMap) {
    }

    @Override
    public TrackOutputSink track(int id, int type) {
        return new NullTrackOutput();
    }
}
