package unnamed;

import org.jetbrains.annotations.NotNull;

/** Gives access to a class descriptor. */
public interface ClassDescriptorHolder extends DescriptorHolder {

    /**
     * The only member this interface adds to DescriptorHolder.
     */
    @NotNull
    w32 getClassDescriptor();
}
