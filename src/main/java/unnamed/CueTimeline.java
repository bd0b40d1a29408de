/*
 * Contract for text cues keyed by event times in microseconds.
 */
package unnamed;

import java.util.List;

public interface CueTimeline {
    List<TextCue> getCues(long timeUs);

    long getEventTime(int index);

    int getEventTimeCount();

    int getNextEventTimeIndex(long timeUs);
}
