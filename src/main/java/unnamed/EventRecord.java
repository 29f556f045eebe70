/*
 * Holds an event type and a timestamp as an immutable value with field-wise equality, a matching
 * hash and a readable string form.
 */
package unnamed;

public final class EventRecord {
    public final int eventType;
    public final long eventTimestamp;

    public EventRecord(int eventType, long eventTimestamp) {
        this.eventType = eventType;
        this.eventTimestamp = eventTimestamp;
    }

    @Override
    public final boolean equals(Object o) {
        if (o != this) {
            if (o instanceof EventRecord) {
                EventRecord other = (EventRecord) o;
                if (eventType == other.eventType && eventTimestamp == other.eventTimestamp) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long timestamp = this.eventTimestamp;
        // XORs the type with a constant and multiplies by 1000003, then XORs with the timestamp
        // folded to 32 bits by XORing its high and low halves; equal records always hash alike.
        return (eventType ^ 0xf4243) * 1000003 ^ (int) (timestamp >>> 32 ^ timestamp);
    }

    @Override
    public final String toString() {
        return "EventRecord{eventType=" + eventType + ", eventTimestamp=" + eventTimestamp + "}";
    }
}
