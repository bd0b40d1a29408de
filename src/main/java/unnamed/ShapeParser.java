/*
 * Parses a shape. Input that starts with a JSON object marks version 5 or later, and that flag
 * goes to fd7.parse with the dp scale. The result is wrapped, with the settings, in an awa.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class ShapeParser {
  private ShapeParser() {
  }

  static awa parse(JsonReader reader, a58 settings) throws IOException {
    // Only peeks, so no token is used up before fd7.parse reads the value.
    boolean versionAboveOrEqual5 = reader.peek() == JsonReader.Token.BEGIN_OBJECT;
    cd7 shape = fd7.parse(reader, settings, rcg.dpScale(), lwa.INSTANCE, versionAboveOrEqual5, false);
    return new awa(settings, shape);
  }
}
