/*
 * Immutable holder of three playback flags, read through getters, with a Kotlin-style defaults
 * constructor.
 */
package unnamed;

import androidx.compose.runtime.internal.StabilityInferred;
import kotlin.jvm.internal.DefaultConstructorMarker;

@StabilityInferred(parameters = 1)
public final class PlaybackOptions {

    public static final int $stable = 0;
    private final boolean startMuted;
    private final boolean clickToExpandSupported;
    private final boolean soundAvailable;

    public PlaybackOptions(boolean startMuted, boolean clickToExpandSupported, boolean soundAvailable) {
        this.startMuted = startMuted;
        this.clickToExpandSupported = clickToExpandSupported;
        this.soundAvailable = soundAvailable;
    }

    /**
     * Mask 7 sets bits 1, 2 and 4, so every flag takes its default: startMuted true,
     * clickToExpandSupported true, soundAvailable false. The false arguments passed here are
     * ignored.
     */
    public PlaybackOptions() {
        this(false, false, false, 7, (DefaultConstructorMarker) null);
    }

    // Each set bit of defaultsMask replaces the matching flag with its default value.
    public PlaybackOptions(boolean startMuted, boolean clickToExpandSupported, boolean soundAvailable,
                           int defaultsMask, DefaultConstructorMarker marker) {
        // Example: mask 4 with (false, false, true) keeps the first two flags as given and forces
        // soundAvailable to false.
        this((defaultsMask & 1) != 0 ? true : startMuted,
                (defaultsMask & 2) != 0 ? true : clickToExpandSupported,
                (defaultsMask & 4) != 0 ? false : soundAvailable);
    }

    public final boolean getStartMuted() {
        return this.startMuted;
    }

    public final boolean getClickToExpandSupported() {
        return this.clickToExpandSupported;
    }

    public final boolean getSoundAvailable() {
        return this.soundAvailable;
    }
}
