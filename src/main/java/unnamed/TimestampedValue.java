/*
 * Pairs an EventReason with a long timestamp; both fields are final.
 */
package unnamed;

public final class TimestampedValue {

	public final long timestamp;

	public final EventReason value;

	public TimestampedValue(long timestamp, EventReason value) {
		this.timestamp = timestamp;
		this.value = value;
	}
}
