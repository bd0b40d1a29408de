/*
 * Timeline with one fixed cue list that applies at every time: it has a single event at time zero
 * and no next event after any time.
 */
package unnamed;

import java.util.List;

final class SingleCueTimeline implements CueTimeline {
  private final List<Cue> cues;

  public SingleCueTimeline(List<Cue> cues) {
    this.cues = cues;
  }

  @Override
  public List<Cue> getCues(long presentationTimeUs) {
    return cues;
  }

  @Override
  public long getEventTime(int eventIndex) {
    return 0L;
  }

  @Override
  public int getEventTimeCount() {
    return 1;
  }

  @Override
  public int getNextEventTimeIndex(long presentationTimeUs) {
    return -1;
  }
}
