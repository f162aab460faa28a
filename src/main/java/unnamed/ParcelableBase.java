package unnamed;

public abstract class ParcelableBase implements ParcelableData {
	@Override
	public final int describeContents() {
		// No contents need special marshalling, so subclasses report 0.
		return 0;
	}
}
