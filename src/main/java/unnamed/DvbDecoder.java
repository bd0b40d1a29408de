/*
 * Turns each data buffer into a single-cue timeline through a DvbParser set up from the
 * initialization data.
 */
package unnamed;

import java.util.List;

public final class DvbDecoder extends DecoderBase {

    private final DvbParser parser;

    public DvbDecoder(List<byte[]> initializationData) {
        super("DvbDecoder");
        // The first initialization entry must start with two unsigned shorts: the page ID, then
        // the ancillary page ID.
        ByteReader data = new ByteReader(initializationData.get(0));
        int pageId = data.readUnsignedShort();
        int ancillaryPageId = data.readUnsignedShort();
        parser = new DvbParser(pageId, ancillaryPageId);
    }

    @Override
    protected CueTimeline decode(byte[] data, int size, boolean flushDecoder) {
        // A flush resets the parser's state before the buffer is decoded.
        if (flushDecoder) {
            parser.reset();
        }
        return new SingleCueTimeline(parser.decode(data, size));
    }
}
