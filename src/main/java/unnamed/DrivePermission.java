/*
 * Holds a permission entry's fields as @Key-annotated data on a GenericDataBase, where the Google
 * API client maps each field to the key of the same name. Copies come from the base copy cast back
 * to DrivePermission, and put and set both store values through the base set.
 */
package unnamed;

import com.google.api.client.util.Key;

/**
 * Data model of a permission entry.
 */
public final class DrivePermission extends GenericDataBase {

	@Key
	private String emailAddress;

	@Key
	private String permissionId;

	@Key
	private String kind;

	@Key
	private String displayName;

	@Key
	private String photoLink;

	@Key
	private Boolean me;

	@Override
	public final GenericDataType copyData() {
		return (DrivePermission) super.copy();
	}

	@Override
	public final void put(Object value, String fieldName) {
		super.set(value, fieldName);
	}

	@Override
	public final Object clone() {
		return (DrivePermission) super.copy();
	}

	@Override
	public final GenericDataBase copy() {
		return (DrivePermission) super.copy();
	}

	@Override
	public final GenericDataBase set(Object value, String fieldName) {
		// Returns this so that set calls can be chained.
		super.set(value, fieldName);
		return this;
	}
}
