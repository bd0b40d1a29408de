package unnamed;

import java.io.File;
import java.util.List;

public interface DataReader {
    /**
     * Returns the data read from the given file as a list of x6c.
     */
    @l8h
    @y3a
    List<x6c> readData(@y3a File file);
}
