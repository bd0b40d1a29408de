/*
 * Reads one merge-paths entry from Lottie JSON, collecting name, mode and hidden flag in any key
 * order. The reader must already be inside an object begun by the caller.
 */
package unnamed;

import com.airbnb.lottie.model.content.MergePaths;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class MergePathsParser {
  private MergePathsParser() {}

  /**
   * selectName returns 0 for nm, 1 for mm, 2 for hd, and -1 for any other key.
   */
  private static final JsonReader.Options NAMES = JsonReader.Options.of("nm", "mm", "hd");

  static MergePaths parse(JsonReader reader) throws IOException {
    String mn = null;
    MergePaths.MergePathsMode mode = null;
    boolean hd = false;

    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          mn = reader.nextString();
          break;
        case 1:
          mode = MergePaths.MergePathsMode.forId(reader.nextInt());
          break;
        case 2:
          hd = reader.nextBoolean();
          break;
        // Unknown keys are skipped along with their values, so the loop stays aligned on the next
        // name.
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    return new MergePaths(mn, mode, hd);
  }
}
