/*
 * Declares a single callback that hands over an OutputBuffer to the implementer.
 */
package unnamed;

public interface OutputBufferSetter {
    void setOutputBuffer(OutputBuffer outputBuffer);
}
