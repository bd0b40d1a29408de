/*
 * Declares one method that processes a ZipFile's entries for given names.
 */
package unnamed;

import java.io.IOException;
import java.util.Set;
import java.util.zip.ZipFile;

interface ZipEntryProcessor {
  void processEntries(ZipFile zipFile, Set fileNames) throws IOException;
}
