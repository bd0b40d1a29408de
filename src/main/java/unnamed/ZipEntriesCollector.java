/*
 * Adapts ZipExtractor to the ZipEntryProcessor callback. Each processEntries call extracts with
 * the stored extractor and options and adds the results to the shared entries set, where
 * duplicates collapse.
 */
package unnamed;

import java.io.IOException;
import java.util.Set;
import java.util.zip.ZipFile;

final class ZipEntriesCollector implements ZipEntryProcessor {
    final Set entries;
    final ExtractionOptions options;
    final ZipExtractor extractor;

    ZipEntriesCollector(ZipExtractor extractor, Set entries, ExtractionOptions options) {
        this.extractor = extractor;
        this.entries = entries;
        this.options = options;
    }

    @Override
    public final void processEntries(ZipFile zipFile, Set set) throws IOException {
        this.entries.addAll(ZipExtractor.extractEntries(this.extractor, set, this.options, zipFile));
    }
}
