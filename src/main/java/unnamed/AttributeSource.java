/*
 * Lets implementers hand out their attributes as one ByteSequence.
 */
package unnamed;

public interface AttributeSource {

    ByteSequence getAttributes();
}
