package unnamed;

import java.nio.ByteBuffer;

final class ByteBufferSample implements Sample {
    private final ByteBuffer buffer;
    private final Metadata metadata;

    public ByteBufferSample(ByteBuffer byteBuffer, int i) {
        this.buffer = byteBuffer;
        MetadataBuilder metadataBuilderBuilder = new MetadataBuilderImpl();
        metadataBuilderBuilder.setType(2);
        metadataBuilderBuilder.setFlags(i);
        this.metadata = metadataBuilderBuilder.build();
    }

    public final ByteBuffer getBuffer() {
        return this.buffer;
    }

    @Override // unnamed.Sample
    public final Metadata getMetadata() {
        return this.metadata;
    }

    /**
     * The body is empty, so release neither clears the buffer nor changes the metadata.
     */
    @Override // unnamed.Sample
    public final void release() {
    }
}
