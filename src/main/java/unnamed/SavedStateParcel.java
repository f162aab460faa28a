/*
 * Holds string lists, an entry array, a version and a title, and writes them to a Parcel in a
 * fixed order. CREATOR comes from ParcelableCreator built with 25, and reading must follow the
 * same order: names, aliases, entries, version, title, notes, items, extras.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SavedStateParcel implements Parcelable
{
	public static final Parcelable.Creator<SavedStateParcel> CREATOR =
		new ParcelableCreator(25);
	
	public ArrayList names;
	
	public ArrayList aliases;
	
	public SavedEntry[] entries;
	
	public int version;
	
	public String title;
	
	public ArrayList notes;
	
	public ArrayList items;
	
	public ArrayList extras;
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		parcel.writeStringList(names);
		parcel.writeStringList(aliases);
		parcel.writeTypedArray(entries, flags);
		parcel.writeInt(version);
		parcel.writeString(title);
		parcel.writeStringList(notes);
		parcel.writeTypedList(items);
		parcel.writeTypedList(extras);
	}
	
}
