package de.ralribex.chords.setlist.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.ChordSheetItemType;
import unnamed.SheetProperty;
import unnamed.SetListEntryComparator;
import unnamed.StringUtils;

/**
 * A set list: its entries (songs, images, PDFs, notes, breaks) in playing order and the gig data
 * around them (date, location, duration, contact, preparation, equipment, notes, tags). Stored as
 * JSON (JsonUtil.setListToJson), so the fields are plain values.
 */
public class SetList {

	private String name;

	/** date of the gig in milliseconds, null when not set */
	private Long timestamp;

	/** total duration as text (minutes:seconds) */
	private String duration;

	private String location;
	private String contact;
	private String preparation;
	private String equipment;
	private String notes;
	private String tags;

	private ArrayList<SetListEntry> entries = new ArrayList<>();

	public SetList() {
	}

	/**
	 * Copy constructor: the entries are copied one by one, so changes to the copy's entries do not
	 * reach the original (the set-list editor keeps such a copy to detect changes).
	 */
	public SetList(final SetList original) {
		this.name = original.name;
		this.timestamp = original.timestamp;
		this.duration = original.duration;
		this.location = original.location;
		this.contact = original.contact;
		this.preparation = original.preparation;
		this.equipment = original.equipment;
		this.notes = original.notes;
		this.tags = original.tags;
		for (SetListEntry entry : original.getEntries()) {
			this.entries.add(new SetListEntry(entry));
		}
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	/** The title shown above the list: the name, or "" when there is none. */
	public String getTitle() {
		return name == null ? "" : name;
	}

	public Long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(final Long timestamp) {
		this.timestamp = timestamp;
	}

	public boolean hasDate() {
		return timestamp != null;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(final String duration) {
		this.duration = StringUtils.nullIfEmpty(duration);
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(final String location) {
		this.location = StringUtils.nullIfEmpty(location);
	}

	public boolean hasLocation() {
		return StringUtils.isNotBlank(location);
	}

	public String getContact() {
		return contact;
	}

	public void setContact(final String contact) {
		this.contact = StringUtils.nullIfEmpty(contact);
	}

	public String getPreparation() {
		return preparation;
	}

	public void setPreparation(final String preparation) {
		this.preparation = StringUtils.nullIfEmpty(preparation);
	}

	public String getEquipment() {
		return equipment;
	}

	public void setEquipment(final String equipment) {
		this.equipment = StringUtils.nullIfEmpty(equipment);
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(final String notes) {
		this.notes = StringUtils.nullIfEmpty(notes);
	}

	public String getTags() {
		return tags;
	}

	public void setTags(final String tags) {
		this.tags = StringUtils.nullIfEmpty(tags);
	}

	public List<SetListEntry> getEntries() {
		if (entries == null) {
			// a list read from JSON without entries
			entries = new ArrayList<>();
		}
		return entries;
	}

	public void addEntry(final SetListEntry entry) {
		getEntries().add(entry);
	}

	public int size() {
		return getEntries().size();
	}

	public boolean isEmpty() {
		return getEntries().isEmpty();
	}

	public boolean hasEntries() {
		return !isEmpty();
	}

	public int count() {
		return size();
	}

	/** Number of entries of the given type (e.g. the breaks between sets). */
	public int count(final SetListEntryType type) {
		int count = 0;
		for (SetListEntry entry : getEntries()) {
			if (entry.getSetListEntryType() == type) {
				count++;
			}
		}
		return count;
	}

	/** Number of song entries (breaks, notes, images and PDFs are not counted). */
	public int countSongs() {
		int count = 0;
		for (SetListEntry entry : getEntries()) {
			if (entry.isTypeSong()) {
				count++;
			}
		}
		return count;
	}

	public boolean hasEntryNote() {
		for (SetListEntry entry : getEntries()) {
			if (entry.hasNote()) {
				return true;
			}
		}
		return false;
	}

	public void clear() {
		name = null;
		timestamp = null;
		duration = null;
		location = null;
		contact = null;
		preparation = null;
		equipment = null;
		notes = null;
		tags = null;
		getEntries().clear();
	}

	/**
	 * Moves the entry at index by delta places (-1 up, 1 down). A move past either end is
	 * ignored. Returns the entry's new index.
	 */
	public int move(final int index, final int delta) {
		List<SetListEntry> list = getEntries();
		int target = index + delta;
		if (index < 0 || index >= list.size() || target < 0 || target >= list.size()) {
			return index;
		}
		list.add(target, list.remove(index));
		return target;
	}

	/**
	 * Drag and drop: puts the dragged entry at the place of the entry it was dropped on. Returns
	 * the position the dragged entry ends up at, or -1 when it is not in the list.
	 */
	public int dropOn(final SetListEntry dragged, final SetListEntry droppedOn) {
		List<SetListEntry> list = getEntries();
		int from = indexOf(dragged);
		if (from < 0) {
			return -1;
		}
		int to = indexOf(droppedOn);
		if (to < 0 || to == from) {
			return from;
		}
		list.add(to, list.remove(from));
		return to;
	}

	private int indexOf(final SetListEntry entry) {
		List<SetListEntry> list = getEntries();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) == entry) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Sorts the entries by name. The key's size is the comparator's sort mode (2 compares only
	 * the part before a hyphen), its sign the direction: negative sorts descending.
	 */
	public void sort(final Integer key) {
		SetListEntryComparator comparator = new SetListEntryComparator();
		int value = key == null ? 1 : key.intValue();
		comparator.sortMode = Math.abs(value);
		comparator.ascending = value >= 0;
		Collections.sort(getEntries(), comparator);
	}

	/**
	 * Stores the zoom of an image or PDF entry: scale factor and horizontal centre for every entry
	 * that shows the given reference.
	 */
	public void setScaleFactor(final String reference, final Float scaleFactor, final Integer scaleCenterX) {
		for (SetListEntry entry : getEntries()) {
			if (reference != null && reference.equals(entry.getReference())) {
				entry.setScaleFactor(scaleFactor);
				entry.setScaleCenterX(scaleCenterX);
			}
		}
	}

	private static final ChordSheetItemType[] PROPERTIES = { ChordSheetItemType.NAME,
			ChordSheetItemType.TIMESTAMP, ChordSheetItemType.DURATION, ChordSheetItemType.LOCATION,
			ChordSheetItemType.CONTACT, ChordSheetItemType.PREPARATION, ChordSheetItemType.EQUIPMENT,
			ChordSheetItemType.NOTES, ChordSheetItemType.TAGS };

	private Object getValue(final ChordSheetItemType type) {
		switch (type) {
		case NAME:
			return name;
		case TIMESTAMP:
			return timestamp;
		case DURATION:
			return duration;
		case LOCATION:
			return location;
		case CONTACT:
			return contact;
		case PREPARATION:
			return preparation;
		case EQUIPMENT:
			return equipment;
		case NOTES:
			return notes;
		case TAGS:
			return tags;
		default:
			return null;
		}
	}

	private void setValue(final ChordSheetItemType type, final Object value) {
		String text = value == null ? null : String.valueOf(value);
		switch (type) {
		case NAME:
			setName(text);
			break;
		case TIMESTAMP:
			setTimestamp(value instanceof Long ? (Long) value
					: StringUtils.isBlank(text) ? null : Long.valueOf(text.trim()));
			break;
		case DURATION:
			setDuration(text);
			break;
		case LOCATION:
			setLocation(text);
			break;
		case CONTACT:
			setContact(text);
			break;
		case PREPARATION:
			setPreparation(text);
			break;
		case EQUIPMENT:
			setEquipment(text);
			break;
		case NOTES:
			setNotes(text);
			break;
		case TAGS:
			setTags(text);
			break;
		default:
			break;
		}
	}

	private static ChordSheetItemType typeOf(final String propertyName) {
		if (propertyName != null) {
			for (ChordSheetItemType type : PROPERTIES) {
				if (type.name().equalsIgnoreCase(propertyName.trim())) {
					return type;
				}
			}
		}
		return null;
	}

	/** The set list's property of that name (NAME, LOCATION, ...), or null for an unknown name. */
	public SheetProperty getProperty(final String propertyName) {
		ChordSheetItemType type = typeOf(propertyName);
		return type == null ? null : new SheetProperty(type, getValue(type));
	}

	/** The set list's properties, in editing order; with filledOnly those without a value are left out. */
	public List<SheetProperty> getProperties(final boolean filledOnly) {
		List<SheetProperty> properties = new ArrayList<>();
		for (ChordSheetItemType type : PROPERTIES) {
			Object value = getValue(type);
			if (!filledOnly || (value != null && StringUtils.isNotBlank(String.valueOf(value)))) {
				properties.add(new SheetProperty(type, value));
			}
		}
		return properties;
	}

	public void setProperty(final SheetProperty property) {
		ChordSheetItemType type = typeOf(property.name);
		if (type != null) {
			setValue(type, property.value);
		}
	}

	public void setProperties(final List properties) {
		for (Iterator it = properties.iterator(); it.hasNext();) {
			setProperty((SheetProperty) it.next());
		}
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof SetList)) {
			return false;
		}
		SetList other = (SetList) o;
		for (ChordSheetItemType type : PROPERTIES) {
			Object a = getValue(type);
			Object b = other.getValue(type);
			if (a == null ? b != null : !a.equals(b)) {
				return false;
			}
		}
		return getEntries().equals(other.getEntries());
	}

	@Override
	public int hashCode() {
		int result = getEntries().hashCode();
		for (ChordSheetItemType type : PROPERTIES) {
			Object value = getValue(type);
			result = 31 * result + (value == null ? 0 : value.hashCode());
		}
		return result;
	}

	@Override
	public String toString() {
		return "SetList{" + name + ", " + size() + " entries}";
	}
}
