/*
 * A node in a singly linked chain holding a key, a value and the next node.
 */
package unnamed;

class ChainNode
{
    @CheckForNull
    String key;
    @CheckForNull
    Object value;
    @CheckForNull
    ChainNode next;

    ChainNode(SyntheticMarker marker) {

    }

    private ChainNode()
    {

    }
}
