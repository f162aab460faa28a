/*
 * A named entry that compares and hashes by name alone, so two items with the same name are equal
 * whatever their dates are. Its creation date is filled in lazily on first access.
 */
package unnamed;

import java.util.Date;

public final class DatedItem implements Schedulable {

	public final Date modified;
	public final String name;
	/** Lazy initialized */
	public Date created;
	public boolean selected;

	public DatedItem(final String name, Date created, final Date lastModified) {
		super();
		this.name = name;
		this.created = created;
		this.modified = lastModified;
		this.selected = false;
		}

	/**
	 * Returns true for the same instance and false for null or a non-Schedulable; otherwise it
	 * compares names, which must be non-null on i.
	 */
	public static boolean equalsByName(final Schedulable i, final Object other) {
		if (i == other) return true;
		if (other == null || !(other instanceof Schedulable)) return false;
		return i.getName().equals( ((Schedulable)other).getName());
		}

	/**
	 * Hashes the name only, as equalsByName compares it, so items equal by name hash alike.
	 */
	public static int hashOf(final Schedulable i) {
		return i.getName().hashCode();
		}

	@Override
	public final boolean isActive() {
		return false;
		}

	@Override
	public final boolean isLocked() {
		return selected;
		}

	@Override
	public final Date getStartTime() {
		// When modified is null, the getEndTime call lazily fills created, and null is still
		// returned.
		final Date modified = this.modified;
		if (modified == null) getEndTime();
		return modified;
		}

	@Override
	public final boolean equals(final Object other) {
		return equalsByName(this, other);
		}

	@Override
	public final void setFlags(final boolean selected, final boolean active) {
		this.selected = selected;
		}

	@Override
	public final String getName() {
		return this.name;
		}

	@Override
	public final Date getEndTime() {
		// Set to the current time on first access and kept from then on, so repeated calls return
		// the same Date.
		if (this.created == null) this.created = new Date();
		return this.created;
		}

	@Override
	public final int hashCode() {
		return hashOf(this);
		}

	@Override
	public final String toString() {
		return this.name;
		}
	}
