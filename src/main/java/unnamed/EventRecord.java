/*
 * Immutable value holding an event type and a timestamp, with value-based equality, hashing and
 * text form.
 */
package unnamed;

final class EventRecord extends EventRecordBase {

    private final int eventType;
    private final long eventTimestamp;

    EventRecord(int eventType, long eventTimestamp) {
        this.eventType = eventType;
        this.eventTimestamp = eventTimestamp;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the getters, so any EventRecordBase with an equal type and timestamp
        // counts as equal, not only instances of this class.
        if (o instanceof EventRecordBase) {
            EventRecordBase that = (EventRecordBase) o;
            return (this.eventType == that.getEventType())
                 && (this.eventTimestamp == that.getEventTimestamp());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= eventType;
        h *= 1000003;
        // Folds the 64-bit timestamp into the int by XORing its high and low halves; the compound
        // assignment narrows the long result back to int.
        h ^= (eventTimestamp >>> 32) ^ eventTimestamp;
        return h;
    }

    @Override
    public final String toString() {
        return "EventRecord{"
                 + "eventType=" + eventType + ", "
                 + "eventTimestamp=" + eventTimestamp
                 + "}";
    }

    @Override
    public final int getEventType() {
        return eventType;
    }

    @Override
    public final long getEventTimestamp() {
        return eventTimestamp;
    }

}
