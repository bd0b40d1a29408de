/*
 * Reads one stroke object from a Lottie JSON stream into a ShapeStroke, walking its keys with a
 * fixed option table and passing animated values to AnimatableValueParser. Dash entries are
 * gathered into a list plus an optional offset, and the shared composition is flagged whenever a
 * dash or gap entry appears. Fields missing from the JSON fall back to defaults before the stroke
 * is built.
 */
package unnamed;

import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ShapeStrokeParser {
    /**
     * These are the keys inside each dash entry, its kind and its animated length, which
     * selectName reports as 0 and 1.
     */
    private static final JsonReader.Options DASH_PATTERN_NAMES = JsonReader.Options.of("n", "v");
    /**
     * Each key's position in this table is the case number that selectName returns in parse.
     */
    private static final JsonReader.Options NAMES = JsonReader.Options.of("nm", "c", "w", "o", "lc", "lj", "ml", "hd", "d");

    private ShapeStrokeParser() {
    }

    /**
     * Expects the reader to be positioned inside the stroke object, because it reads keys until
     * hasNext is false and never calls beginObject or endObject itself.
     */
    static ShapeStroke parse(JsonReader jsonReader, LottieComposition composition) throws IOException {
        List<AnimatableFloatValue> lineDashPattern = new ArrayList<>();
        // The miter limit stays 0 and hidden stays false when their keys are absent.
        float miterLimit = 0.0f;
        boolean hidden = false;
        String name = null;
        AnimatableFloatValue offset = null;
        AnimatableColorValue color = null;
        AnimatableFloatValue width = null;
        AnimatableIntegerValue opacity = null;
        ShapeStroke.LineCapType capType = null;
        ShapeStroke.LineJoinType joinType = null;
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(ShapeStrokeParser.NAMES)) {
                case 0:
                    name = jsonReader.nextString();
                    break;
                case 1:
                    color = AnimatableValueParser.parseColor(jsonReader, composition);
                    break;
                case 2:
                    width = AnimatableValueParser.parseFloat(jsonReader, composition);
                    break;
                case 3:
                    opacity = AnimatableValueParser.parseInteger(jsonReader, composition);
                    break;
                case 4:
                    // Cap codes in the JSON are 1-based, so code 1 maps to the first LineCapType
                    // constant; a code of 0 or above the constant count throws
                    // ArrayIndexOutOfBoundsException.
                    capType = ShapeStroke.LineCapType.values()[jsonReader.nextInt() - 1];
                    break;
                case 5:
                    // Join codes use the same 1-based mapping onto LineJoinType.
                    joinType = ShapeStroke.LineJoinType.values()[jsonReader.nextInt() - 1];
                    break;
                case 6:
                    miterLimit = (float) jsonReader.nextDouble();
                    break;
                case 7:
                    hidden = jsonReader.nextBoolean();
                    break;
                case 8:
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        jsonReader.beginObject();
                        String dashName = null;
                        AnimatableFloatValue dashValue = null;
                        while (jsonReader.hasNext()) {
                            switch (jsonReader.selectName(ShapeStrokeParser.DASH_PATTERN_NAMES)) {
                                case 0:
                                    dashName = jsonReader.nextString();
                                    break;
                                case 1:
                                    dashValue = AnimatableValueParser.parseFloat(jsonReader, composition);
                                    break;
                                // Unknown keys in a dash entry are skipped along with their
                                // values.
                                default:
                                    jsonReader.skipName();
                                    jsonReader.skipValue();
                            }
                        }
                        jsonReader.endObject();
                        // "d" (dash) and "g" (gap) entries form the pattern, "o" is its offset
                        switch (dashName) {
                            case "d":
                            case "g":
                                composition.setHasDashPattern(true);
                                lineDashPattern.add(dashValue);
                                break;
                            case "o":
                                offset = dashValue;
                                break;
                            default:
                                break;
                        }
                    }
                    jsonReader.endArray();
                    // A single dash value is repeated so the pattern has both a dash and a gap;
                    // for example, [4] becomes [4, 4].
                    if (lineDashPattern.size() == 1) {
                        lineDashPattern.add(lineDashPattern.get(0));
                    }
                    break;
                default:
                    // Unrecognised stroke keys are skipped.
                    jsonReader.skipValue();
            }
        }
        // A missing opacity becomes a constant 100, held in a single keyframe.
        if (opacity == null) {
            opacity = new AnimatableIntegerValue(Collections.singletonList(new Keyframe<>(Integer.valueOf(100))));
        }
        // The cap defaults to BUTT and the join to MITER when they are not given.
        if (capType == null) {
            capType = ShapeStroke.LineCapType.BUTT;
        }
        if (joinType == null) {
            joinType = ShapeStroke.LineJoinType.MITER;
        }
        return new ShapeStroke(name, offset, lineDashPattern, color, opacity, width, capType, joinType, miterLimit, hidden);
    }
}
