/*
 * Thin subclass of AnnotatedTextBase whose constructors all funnel into a private one that passes
 * null as the final super argument.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StyledAnnotatedText extends AnnotatedTextBase<StyledAnnotatedText> {

    public StyledAnnotatedText(androidx.compose.ui.text.a text, long range, TextOptions options,
                               TextMapping mapping, AnnotatedTextConfig config, DefaultConstructorMarker marker) {
        // Marker-only overload that forwards the arguments unchanged.
        this(text, range, options, mapping, config);
    }

    // Bits 4, 8 and 0x10 of the mask select the defaults for options, mapping and config
    public StyledAnnotatedText(androidx.compose.ui.text.a text, long range, TextOptions options,
                               TextMapping mapping, AnnotatedTextConfig config, int mask,
                               DefaultConstructorMarker marker) {
        // Example: mask 0x14 gives null options and a fresh config while keeping the given
        // mapping; other mask bits are ignored.
        this(text, range, (mask & 4) != 0 ? null : options,
                (mask & 8) != 0 ? TextMapping.Companion.getIdentity() : mapping,
                (mask & 0x10) != 0 ? new AnnotatedTextConfig() : config, null);
    }

    private StyledAnnotatedText(androidx.compose.ui.text.a text, long range, TextOptions options,
                                TextMapping mapping, AnnotatedTextConfig config) {
        // Passes null for the base class's last parameter.
        super(text, range, options, mapping, config, null);
    }
}
