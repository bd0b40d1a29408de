/*
 * Reads one text-document JSON object into a DocumentData, matching each key against a fixed name
 * table and keeping default values for keys that are absent. The parse makes a single pass: the
 * reader must be at the start of the object, and it is left just past the object's end.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.model.DocumentData;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class DocumentDataParser implements JsonValueParser<DocumentData> {
    public static final DocumentDataParser INSTANCE = new DocumentDataParser();
    /**
     * selectName returns an index into this list, so the switch cases below depend on the order of
     * these keys; a new key must be appended here and given its own case.
     */
    private static final JsonReader.Options NAMES = JsonReader.Options.of("t", "f", "s", "j", "tr", "lh", "ls", "fc", "sc", "sw", "of", "ps", "sz");

    private DocumentDataParser() {
    }

    @Override
    public DocumentData parse(JsonReader jsonReader, float scale) throws IOException {
        // Defaults used when a key is absent: centered text, zero size, tracking and colors, no
        // box, and stroke drawn over fill.
        DocumentData.Justification justification = DocumentData.Justification.CENTER;
        jsonReader.beginObject();
        float size = 0.0f;
        String text = null;
        String fontName = null;
        PointF boxPosition = null;
        PointF boxSize = null;
        float lineHeight = 0.0f;
        float baselineShift = 0.0f;
        float strokeWidth = 0.0f;
        boolean strokeOverFill = true;
        int tracking = 0;
        int fillColor = 0;
        int strokeColor = 0;
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(NAMES)) {
                case 0:
                    text = jsonReader.nextString();
                    break;
                case 1:
                    fontName = jsonReader.nextString();
                    break;
                case 2:
                    size = (float) jsonReader.nextDouble();
                    break;
                case 3:
                    // The index is mapped through Justification.values(), and indexes below zero
                    // or above CENTER's ordinal become CENTER. So only constants up to CENTER's
                    // ordinal can be selected.
                    int nextInt = jsonReader.nextInt();
                    DocumentData.Justification justification3 = DocumentData.Justification.CENTER;
                    // Out-of-range values fall back to CENTER
                    if (nextInt > justification3.ordinal() || nextInt < 0) {
                        nextInt = justification3.ordinal();
                    }
                    justification = DocumentData.Justification.values()[nextInt];
                    break;
                case 4:
                    tracking = jsonReader.nextInt();
                    break;
                case 5:
                    lineHeight = (float) jsonReader.nextDouble();
                    break;
                case 6:
                    baselineShift = (float) jsonReader.nextDouble();
                    break;
                case 7:
                    fillColor = JsonParseUtils.jsonToColor(jsonReader);
                    break;
                case 8:
                    strokeColor = JsonParseUtils.jsonToColor(jsonReader);
                    break;
                case 9:
                    strokeWidth = (float) jsonReader.nextDouble();
                    break;
                case 10:
                    strokeOverFill = jsonReader.nextBoolean();
                    break;
                case 11:
                    jsonReader.beginArray();
                    // Box position and size are the only values multiplied by scale; text size,
                    // line height and stroke width are stored unscaled. Each box value is read
                    // from a two-number array, x first, then y.
                    boxPosition = new PointF(((float) jsonReader.nextDouble()) * scale, ((float) jsonReader.nextDouble()) * scale);
                    jsonReader.endArray();
                    break;
                case 12:
                    jsonReader.beginArray();
                    boxSize = new PointF(((float) jsonReader.nextDouble()) * scale, ((float) jsonReader.nextDouble()) * scale);
                    jsonReader.endArray();
                    break;
                default:
                    // Unknown keys are skipped together with their values, so the reader stays
                    // aligned on the next name.
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        // Text, font name, box position and box size stay null in the result if their keys were
        // missing.
        return new DocumentData(text, fontName, size, justification, tracking, lineHeight, baselineShift, fillColor, strokeColor, strokeWidth, strokeOverFill, boxPosition, boxSize);
    }
}
