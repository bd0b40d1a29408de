package unnamed;

/** Gives access to a class descriptor. */
public interface ClassDescriptorHolder extends DescriptorHolder {

    /**
     * The only member this interface adds to DescriptorHolder.
     */
    @y3a
    w32 getClassDescriptor();
}
