/*
 * Immutable value that pairs a data packet with a JPEG quality and serves as a PacketInput. The
 * constructor rejects a null packet, so equals, hashCode and toString can use it without checks.
 */
package unnamed;

import unnamed.JpegPipeline.PacketInput;

final class JpegPacketInput extends PacketInput {

    private final DataPacket<androidx.camera.core.y> packet;
    private final int jpegQuality;

    JpegPacketInput(DataPacket<androidx.camera.core.y> packet, int jpegQuality) {
        if (packet == null) {
            throw new NullPointerException("Null packet");
        }
        this.packet = packet;
        this.jpegQuality = jpegQuality;
    }

    @Override
    int getJpegQuality() {
        return jpegQuality;
    }

    @Override
    DataPacket<androidx.camera.core.y> getPacket() {
        return packet;
    }

    @Override
    public String toString() {
        return "In{"
                + "packet=" + packet + ", "
                + "jpegQuality=" + jpegQuality
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any PacketInput is equal when its packet and quality match through its accessors, not
        // only another JpegPacketInput.
        if (o instanceof PacketInput) {
            PacketInput that = (PacketInput) o;
            return (this.packet.equals(that.getPacket()))
                    && (this.jpegQuality == that.getJpegQuality());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Packet hash and quality are mixed in a fixed order, with a multiply by 1000003 before
        // each XOR.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= packet.hashCode();
        h$ *= 1000003;
        h$ ^= jpegQuality;
        return h$;
    }

}
