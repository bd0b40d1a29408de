/*
 * Immutable value that pairs an edge with an input format and an output format, with equality and
 * hashing over all three.
 */
package unnamed;

final class EdgeFormat extends ImageNode.In {
    private final Edge<ImageNode.Packet> edge;
    private final int inputFormat;
    private final int outputFormat;

    EdgeFormat(Edge<ImageNode.Packet> edge, int inputFormat, int outputFormat) {
        // Only the edge is null-checked; it must be non-null because equals and hashCode
        // dereference it.
        if (edge == null) {
            throw new NullPointerException("Null edge");
        }
        this.edge = edge;
        this.inputFormat = inputFormat;
        this.outputFormat = outputFormat;
    }

    @Override // unnamed.ImageNode.In
    Edge<ImageNode.Packet> getEdge() {
        return this.edge;
    }

    @Override // unnamed.ImageNode.In
    int getInputFormat() {
        return this.inputFormat;
    }

    @Override // unnamed.ImageNode.In
    int getOutputFormat() {
        return this.outputFormat;
    }

    @Override // java.lang.Object
    public String toString() {
        return "In{edge=" + this.edge + ", inputFormat=" + this.inputFormat + ", outputFormat=" + this.outputFormat + "}";
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Comparison goes through the ImageNode.In getters, so an instance of any other
        // implementation holding the same three values is equal to this one.
        if (obj instanceof ImageNode.In) {
            ImageNode.In other = (ImageNode.In) obj;
            return this.edge.equals(other.getEdge()) && this.inputFormat == other.getInputFormat() && this.outputFormat == other.getOutputFormat();
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Each step XORs in one component and then multiplies by 1000003; overflow wraps, as int
        // arithmetic does.
        return ((((this.edge.hashCode() ^ 1000003) * 1000003) ^ this.inputFormat) * 1000003) ^ this.outputFormat;
    }
}
