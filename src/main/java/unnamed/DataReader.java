/*
 * Declares a reader that turns a File into a non-null list of x6c.
 */
package unnamed;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface DataReader {
    @l8h
    @NotNull
    List<x6c> readData(@NotNull File file);
}
