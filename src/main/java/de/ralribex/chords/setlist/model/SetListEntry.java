/*
 * Holds one item of a set list, typed by SetListEntryType as song, image, PDF, break or note.
 * Alongside its name, reference and note it keeps scale settings, a duration in seconds and a set
 * of song metadata strings. Values are read and written through plain accessors, or generically
 * through getValue and setValue keyed by ChordSheetItemType; the generic path converts incoming
 * values and logs a warning for unsupported keys or value types. The entry type decides which
 * properties isEditable allows. The key has two layers, an own key and a transient song key, and
 * getKeyShown prefers the own key.
 */
package de.ralribex.chords.setlist.model;

import java.util.Objects;

import unnamed.ChordSheetItemType;
import unnamed.AppLog;
import unnamed.ObjectUtil;
import unnamed.StringUtils;
import unnamed.TimeUtils;
import unnamed.Tuning;

public class SetListEntry {

	private SetListEntryType setListEntryType;

	private String name;

	private String reference;

	private String note;

	/** enlarge */
	private Float scaleFactor;

	/** position for enlarging */
	private Integer scaleCenterX;

	/**
	 * Marked transient, so Java serialization skips it; it is also not copied by the copy
	 * constructor and takes no part in equals or hashCode.
	 */
	private transient boolean error;

	/**
	 * Transient like error, and likewise left out of copying, equality and hashing.
	 */
	private transient boolean repeat;

	private String album;
	private String arranger;
	private String bpm;
	private String capo;
	private String composer;
	private String copyright;
	private String dance;
	/** in seconds */
	private int duration;
	private String genre;
	
	/**
	 * Own key of this entry; setValue clears it when it equals keySong, so getKeyShown then falls
	 * back to the song key.
	 */
	private String key;
	/**
	 * Transient key of the song itself; the copy constructor copies it, but equals and hashCode
	 * ignore it.
	 */
	private transient String keySong;
	
	private String lyricist;
	private String midiClose;
	private String midiOpen;
	private String tags;
	private String timeSignature;
	private String tuning;
	private String year;

	public SetListEntry() {
	}

	/**
	 * Copies every field except error and repeat, which start as false in the copy. Fields are
	 * assigned directly, bypassing the setters, so the values are taken as stored in the original,
	 * without another nullIfEmpty pass or the scale checks.
	 */
	public SetListEntry(final SetListEntry original) {
		this.setListEntryType = original.getSetListEntryType();
		this.name = original.getName();
		this.reference = original.getReference();
		this.note = original.getNote();
		this.scaleFactor = original.getScaleFactor();
		this.scaleCenterX = original.getScaleCenterX();
		this.album = original.getAlbum();
		this.arranger = original.getArranger();
		this.bpm = original.getBpm();
		this.capo = original.getCapo();
		this.composer = original.getComposer();
		this.copyright = original.getCopyright();
		this.dance = original.getDance();
		this.duration = original.getDuration();
		this.genre = original.getGenre();
		this.key = original.getKey();
		this.keySong = original.getKeySong();
		this.lyricist = original.getLyricist();
		this.midiClose = original.getMidiClose();
		this.midiOpen = original.getMidiOpen();
		this.tags = original.getTags();
		this.timeSignature = original.getTimeSignature();
		this.tuning = original.getTuning();
		this.year = original.getYear();
	}

	/**
	 * SetListEntry constructor
	 * 
	 * @param setListEntryType
	 */
	public SetListEntry(final SetListEntryType setListEntryType) {
		super();
		this.setListEntryType = setListEntryType;
	}

	/**
	 * SetListEntry constructor
	 * 
	 * @param setListEntryType
	 * @param name
	 * @param reference
	 */
	public SetListEntry(final SetListEntryType setListEntryType, final String name, final String reference) {
		// Name and reference are assigned as given, without the nullIfEmpty step the setters
		// apply.
		super();
		this.setListEntryType = setListEntryType;
		this.name = name;
		this.reference = reference;
	}

	/**
	 * Compare the two given objects
	 * 
	 * @param left can be null
	 * @param right can be null
	 * @return boolean
	 */
	public static boolean equals(final SetListEntry left, final SetListEntry right) {
		// The identity check comes first, so two null arguments count as equal.
		if (left == right) {
			return true;
		}
		if (left == null) {
			return false;
		} else if (right == null) {
			return false;
		} else if (left.setListEntryType != right.setListEntryType) {
			return false;
		} else if (!StringUtils.equalsOrBothEmpty(left.name, right.name)) {
			return false;
		} else if (!StringUtils.equalsOrBothEmpty(left.note, right.note)) {
			return false;
		} else if (left.duration != right.duration) {
			return false;
		} else if (!Objects.equals(left.scaleFactor, right.scaleFactor)) {
			return false;
		} else if (!Objects.equals(left.scaleCenterX, right.scaleCenterX)) {
			return false;
		} else if (!StringUtils.equalsOrBothEmpty(left.album, right.album)) {
			return false;
		} else if (!StringUtils.equalsOrBothEmpty(left.arranger, right.arranger)) {
			return false;
		} else if (!StringUtils.equalsOrBothEmpty(left.bpm, right.bpm)) {
			return false;
		} else if (!StringUtils.equalsOrBothEmpty(left.capo, right.capo)) {
			return false;
		} else if (!StringUtils.equalsOrBothEmpty(left.composer, right.composer)) {
			return false;
		} else if (!StringUtils.equalsOrBothEmpty(left.copyright, right.copyright)) {
			return false;
		} else if (!StringUtils.equalsOrBothEmpty(left.dance, right.dance)) {
			return false;
		} else if (!StringUtils.equalsOrBothEmpty(left.genre, right.genre)) {
			return false;
		} else if (!StringUtils.equalsOrBothEmpty(left.lyricist, right.lyricist)) {
			return false;
		} else if (!StringUtils.equalsOrBothEmpty(left.midiClose, right.midiClose)) {
			return false;
		} else if (!StringUtils.equalsOrBothEmpty(left.midiOpen, right.midiOpen)) {
			return false;
		} else if (!StringUtils.equalsOrBothEmpty(left.tags, right.tags)) {
			return false;
		} else if (!StringUtils.equalsOrBothEmpty(left.key, right.key)) {
			return false;
		} else if (!StringUtils.equalsOrBothEmpty(left.timeSignature, right.timeSignature)) {
			return false;
		} else if (!StringUtils.equalsOrBothEmpty(left.tuning, right.tuning)) {
			return false;
		} else if (!StringUtils.equalsOrBothEmpty(left.year, right.year)) {
			return false;
		}
		return true;
	}

	@Override
	public boolean equals(final Object o) {
		// instanceof is false for null, so equals(null) returns false without reaching the static
		// helper.
		return o instanceof SetListEntry && equals(this, (SetListEntry) o);
	}

	public String getAlbum() {
		return this.album;
	}

	public String getArranger() {
		return this.arranger;
	}

	public String getBpm() {
		return this.bpm;
	}

	public String getCapo() {
		return this.capo;
	}

	public String getComposer() {
		return this.composer;
	}

	public String getCopyright() {
		return this.copyright;
	}

	public String getDance() {
		return this.dance;
	}

	/**
	 * @return in seconds
	 */
	public int getDuration() {
		return this.duration;
	}

	public String getGenre() {
		return this.genre;
	}

	public String getKey() {
		return this.key;
	}

	/**
	 * Return the own key first, then if not given the song key.
	 * 
	 * @return String
	 */
	public String getKeyShown() {
		// Falls back to keySong whenever hasKey reports no own key; keySong may itself be null, in
		// which case null is returned.
		if (hasKey()) {
			return this.key;
		} else {
			return this.keySong;
		}
	}

	/**
	 * @return the current key of the song, if available
	 */
	public String getKeySong() {
		return this.keySong;
	}

	public String getLyricist() {
		return this.lyricist;
	}

	public String getMidiClose() {
		return this.midiClose;
	}

	public String getMidiOpen() {
		return this.midiOpen;
	}

	public String getName() {
		return this.name;
	}

	public String getNote() {
		return this.note;
	}

	public String getReference() {
		return this.reference;
	}

	/**
	 * @return the scaleCenterX
	 */
	public Integer getScaleCenterX() {
		return this.scaleCenterX;
	}

	/**
	 * @return the scaleFactor
	 */
	public Float getScaleFactor() {
		return this.scaleFactor;
	}

	public SetListEntryType getSetListEntryType() {
		return this.setListEntryType;
	}

	public String getTags() {
		return this.tags;
	}

	public String getTimeSignature() {
		return this.timeSignature;
	}

	public String getTuning() {
		return this.tuning;
	}

	/**
	 * Maps each supported ChordSheetItemType to its accessor. A null propName yields null; an
	 * unsupported one yields null after a logged warning.
	 */
	public Object getValue(final ChordSheetItemType propName) {
		if (propName != null) {
			switch (propName) {
			case ALBUM:
				return getAlbum();
			case ARRANGER:
				return getArranger();
			case CAPO:
				return getCapo();
			case COMPOSER:
				return getComposer();
			case COPYRIGHT:
				return getCopyright();
			case DANCE:
				return getDance();
			case DURATION:
				// The int is boxed to Integer, so an unset duration comes back as 0, not null.
				return getDuration();
			case GENRE:
				return getGenre();
			case KEY:
				// Returns the shown key, so the song key appears here when no own key is set.
				return getKeyShown();
			case LYRICIST:
				return getLyricist();
			case TIME:
				return getTimeSignature();
			case TUNING:
				return getTuning();
			case YEAR:
				return getYear();
			case MIDI_CLOSE:
				return getMidiClose();
			case MIDI_OPEN:
				return getMidiOpen();
			case TAGS:
				return getTags();
			case TEMPO:
				// TEMPO maps to the bpm field, and TIME above maps to the time signature.
				return getBpm();
			default:
				AppLog.getInstance().warn("getValue unsupported supportedProperty " + propName);
			}
		}
		return null;
	}

	public String getYear() {
		return this.year;
	}

	public boolean hasDuration() {
		// Zero, the default, and any negative value both count as no duration.
		return this.duration > 0;
	}

	public boolean hasKey() {
		return StringUtils.isNotBlank(this.key);
	}

	public boolean hasName() {
		return StringUtils.isNotBlank(this.name);
	}

	public boolean hasNote() {
		return StringUtils.isNotBlank(this.note);
	}

	public boolean hasReference() {
		// This is only a null check; setReference stores through nullIfEmpty, while the
		// three-argument constructor assigns the given string directly.
		return this.reference != null;
	}

	/**
	 * SetListEntry of various Types have a duration: {@link SetListEntryType#Song}, {@link SetListEntryType#Image},
	 * {@link SetListEntryType#PDF}, {@link SetListEntryType#Break}, {@link SetListEntryType#Note}
	 * 
	 * @return boolean
	 */
	public boolean hasTypeDuration() {
		return isTypeSong() || isTypeImage() || isTypePdf() || isTypeBreak() || isTypeNote();
	}

	/**
	 * SetListEntry of {@link SetListEntryType#Image}, {@link SetListEntryType#PDF} and {@link SetListEntryType#Song}
	 * can have information
	 * 
	 * @return boolean
	 */
	public boolean hasTypeInformation() {
		return isTypeImage() || isTypePdf() || isTypeSong();
	}

	@Override
	public int hashCode() {
		// Combines the same fields the static equals compares, as a polynomial with base 31, and a
		// null field adds 0. Example: with only the type hash t and the name hash n non-zero, the
		// value after the name step is 31*t+n, and each later null field multiplies the running
		// value by 31.
		int result = this.setListEntryType != null ? this.setListEntryType.hashCode() : 0;
		result = 31 * result + (this.name != null ? this.name.hashCode() : 0);
		result = 31 * result + (this.note != null ? this.note.hashCode() : 0);
		result = 31 * result + (this.scaleFactor != null ? this.scaleFactor.hashCode() : 0);
		result = 31 * result + (this.scaleCenterX != null ? this.scaleCenterX.hashCode() : 0);
		result = 31 * result + (this.album != null ? this.album.hashCode() : 0);
		result = 31 * result + (this.arranger != null ? this.arranger.hashCode() : 0);
		result = 31 * result + (this.bpm != null ? this.bpm.hashCode() : 0);
		result = 31 * result + (this.capo != null ? this.capo.hashCode() : 0);
		result = 31 * result + (this.composer != null ? this.composer.hashCode() : 0);
		result = 31 * result + (this.copyright != null ? this.copyright.hashCode() : 0);
		result = 31 * result + (this.dance != null ? this.dance.hashCode() : 0);
		result = 31 * result + this.duration;
		result = 31 * result + (this.genre != null ? this.genre.hashCode() : 0);
		result = 31 * result + (this.lyricist != null ? this.lyricist.hashCode() : 0);
		result = 31 * result + (this.midiClose != null ? this.midiClose.hashCode() : 0);
		result = 31 * result + (this.midiOpen != null ? this.midiOpen.hashCode() : 0);
		result = 31 * result + (this.tags != null ? this.tags.hashCode() : 0);
		result = 31 * result + (this.key != null ? this.key.hashCode() : 0);
		result = 31 * result + (this.timeSignature != null ? this.timeSignature.hashCode() : 0);
		result = 31 * result + (this.tuning != null ? this.tuning.hashCode() : 0);
		result = 31 * result + (this.year != null ? this.year.hashCode() : 0);
		return result;
	}

	/**
	 * Whether the given property can be edited for the type of this entry.
	 * 
	 * @param itemType
	 * @return boolean
	 */
	public boolean isEditable(final ChordSheetItemType itemType) {
		// Image, PDF and song entries allow all listed metadata properties. Breaks allow only
		// DURATION, MIDI_CLOSE and MIDI_OPEN, and notes only DURATION. Any other entry type, null
		// included, gets false. For these five types itemType must not be null, because switching
		// on a null enum reference throws NullPointerException.
		if (isTypeImage() || isTypePdf() || isTypeSong()) {
			switch (itemType) {
			case ALBUM:
			case ARRANGER:
			case CAPO:
			case COMPOSER:
			case COPYRIGHT:
			case DANCE:
			case DURATION:
			case GENRE:
			case KEY:
			case LYRICIST:
			case MIDI_CLOSE:
			case MIDI_OPEN:
			case TAGS:
			case TEMPO:
			case TIME:
			case TUNING:
			case YEAR:
				return true;
			// Unmatched properties leave the switch and reach the final return false.
			default:
				// FALL THROUGH
			}
		} else if (isTypeBreak()) {
			switch (itemType) {
			case DURATION:
			case MIDI_CLOSE:
			case MIDI_OPEN:
				return true;
			default:
				// FALL THROUGH
			}
		} else if (isTypeNote()) {
			switch (itemType) {
			case DURATION:
				return true;
			default:
				// FALL THROUGH
			}
		}
		return false;
	}

	public boolean isEditableDuration() {
		// True for every type except Song, including an entry whose type is null.
		return !isTypeSong();
	}

	public boolean isEditableType() {
		return isTypeImage() || isTypePdf() || isTypeSong();
	}

	/**
	 * @return the error
	 */
	public boolean isError() {
		return this.error;
	}

	/**
	 * @return the repeat
	 */
	public boolean isRepeat() {
		return this.repeat;
	}

	/**
	 * @return boolean
	 */
	public boolean isReplaceable() {
		return isTypeImage() || isTypePdf() || isTypeSong();
	}

	public boolean isShareable() {
		// Breaks and notes are excluded; every other type, a null type included, is shareable.
		return !isTypeBreak() && !isTypeNote();
	}

	/**
	 * @return boolean
	 */
	public boolean isTypeBreak() {
		return this.setListEntryType == SetListEntryType.Break;
	}

	public boolean isTypeImage() {
		return this.setListEntryType == SetListEntryType.Image;
	}

	/**
	 * @return boolean
	 */
	public boolean isTypeNote() {
		return this.setListEntryType == SetListEntryType.Note;
	}

	public boolean isTypePdf() {
		return this.setListEntryType == SetListEntryType.PDF;
	}

	public boolean isTypeSong() {
		return this.setListEntryType == SetListEntryType.Song;
	}

	public void setAlbum(final String album) {
		// Like every text setter here, the value goes through StringUtils.nullIfEmpty before it is
		// stored.
		this.album = StringUtils.nullIfEmpty(album);
	}

	public void setArranger(final String arranger) {
		this.arranger = StringUtils.nullIfEmpty(arranger);
	}

	public void setBpm(final String bpm) {
		this.bpm = StringUtils.nullIfEmpty(bpm);
	}

	public void setCapo(final String capo) {
		this.capo = StringUtils.nullIfEmpty(capo);
	}

	public void setComposer(final String composer) {
		this.composer = StringUtils.nullIfEmpty(composer);
	}

	public void setCopyright(final String copyright) {
		this.copyright = StringUtils.nullIfEmpty(copyright);
	}

	public void setDance(final String dance) {
		this.dance = StringUtils.nullIfEmpty(dance);
	}

	/**
	 * @param duration in seconds
	 */
	public void setDuration(final int duration) {
		// Stored as given with no range check, so a negative value makes hasDuration report false.
		this.duration = duration;
	}

	public void setError(final boolean error) {
		this.error = error;
	}

	public void setGenre(final String genre) {
		this.genre = StringUtils.nullIfEmpty(genre);
	}

	/**
	 * @param key
	 */
	public void setKey(final String key) {
		this.key = StringUtils.nullIfEmpty(key);
	}

	/**
	 * @param keySong
	 */
	public void setKeySong(final String keySong) {
		this.keySong = StringUtils.nullIfEmpty(keySong);
	}

	public void setLyricist(final String lyricist) {
		this.lyricist = StringUtils.nullIfEmpty(lyricist);
	}

	public void setMidiClose(final String midiClose) {
		this.midiClose = StringUtils.nullIfEmpty(midiClose);
	}

	public void setMidiOpen(final String midiOpen) {
		this.midiOpen = StringUtils.nullIfEmpty(midiOpen);
	}

	public void setName(final String name) {
		this.name = StringUtils.nullIfEmpty(name);
	}

	public void setNote(final String note) {
		this.note = StringUtils.nullIfEmpty(note);
	}

	public void setReference(final String reference) {
		this.reference = StringUtils.nullIfEmpty(reference);
	}

	public void setRepeat(final boolean repeat) {
		this.repeat = repeat;
	}

	/**
	 * @param scaleCenterX the scaleCenterX to set
	 */
	public void setScaleCenterX(final Integer scaleCenterX) {
		// Null or a positive value is always stored, while zero or a negative value is stored only
		// once a center already exists. Example: with the field null, setScaleCenterX(0) changes
		// nothing, setScaleCenterX(120) stores 120, and a later setScaleCenterX(0) then stores 0.
		if (scaleCenterX == null || scaleCenterX.intValue() > 0 || this.scaleCenterX != null) {
			this.scaleCenterX = scaleCenterX;
		}
	}

	/**
	 * @param scalePercent the scaleFactor to set
	 */
	public void setScaleFactor(final Float scalePercent) {
		// Null or any factor other than 1 is stored, while exactly 1f is stored only when a factor
		// already exists. Example: with the field null, setScaleFactor(1f) keeps null; after
		// setScaleFactor(1.5f), a later setScaleFactor(1f) overwrites it with 1.0.
		if (scalePercent == null || scalePercent.floatValue() != 1f || this.scaleFactor != null) {
			this.scaleFactor = scalePercent;
		}
	}

	public void setTags(final String tags) {
		this.tags = StringUtils.nullIfEmpty(tags);
	}

	public void setTimeSignature(final String timeSignature) {
		this.timeSignature = StringUtils.nullIfEmpty(timeSignature);
	}

	public void setTuning(final String tuning) {
		this.tuning = StringUtils.nullIfEmpty(tuning);
	}

	/**
	 * Inverse of getValue for the same keys, and a null propName does nothing. Plain text
	 * properties cast value to String, so any other non-null type throws ClassCastException.
	 * DURATION, TEMPO and TUNING instead check the type and log a warning.
	 */
	public void setValue(final ChordSheetItemType propName, final Object value) {
		if (propName != null) {
			switch (propName) {
			case ALBUM:
				setAlbum((String) value);
				break;
			case ARRANGER:
				setArranger((String) value);
				break;
			case CAPO:
				setCapo((String) value);
				break;
			case COMPOSER:
				setComposer((String) value);
				break;
			case COPYRIGHT:
				setCopyright((String) value);
				break;
			case DANCE:
				setDance((String) value);
				break;
			case DURATION:
				// Accepts three forms: an Integer of seconds; a string accepted by
				// TimeUtils.isValidTime, converted with parseSecondsSilent; or a blank string,
				// which resets the duration to 0. Other strings and types are logged, and the old
				// duration stays.
				if (value instanceof Integer) {
					setDuration(((Integer) value).intValue());
				} else if (value instanceof String) {
					final String stringValue = (String) value;
					if (TimeUtils.isValidTime(stringValue)) {
						final int seconds = TimeUtils.parseSecondsSilent(stringValue);
						setDuration(seconds);
					} else if (StringUtils.isBlank(stringValue)) {
						// empty string to delete some value
						setDuration(0);
					} else {
						AppLog.getInstance().warn("getValue unsupported DURATION stringValue" + stringValue);
					}
				} else {
					AppLog.getInstance().warn("getValue unsupported DURATION value type");
				}
				break;
			case GENRE:
				setGenre((String) value);
				break;
			case KEY:
				// Example: with keySong "G", setting "G" leaves key null and getKeyShown returns
				// "G"; setting "A" stores "A", which then wins over the song key. A null value
				// while keySong is null also ends with key null.
				final String stringKey = (String) value;
				// a value equal to the song key is not stored as own key
				if (ObjectUtil.equals(stringKey, this.keySong)) {
					setKey(null);
				} else {
					setKey(stringKey);
				}
				break;
			case LYRICIST:
				setLyricist((String) value);
				break;
			case MIDI_CLOSE:
				setMidiClose((String) value);
				break;
			case MIDI_OPEN:
				setMidiOpen((String) value);
				break;
			case TAGS:
				setTags((String) value);
				break;
			case TEMPO:
				// An Integer is stored as its decimal string. A String is stored only if
				// TimeUtils.isValidTime accepts it. Anything else, null included, is logged and
				// leaves bpm unchanged.
				if (value instanceof Integer) {
					setBpm(String.valueOf((Integer) value));
				} else if (value instanceof String) {
					final String stringValue = (String) value;
					if (TimeUtils.isValidTime(stringValue)) {
						setBpm(stringValue);
					} else {
						AppLog.getInstance().warn("getValue unsupported TEMPO value type");
					}
				} else {
					AppLog.getInstance().warn("getValue unsupported TEMPO value type");
				}
				break;
			case TIME:
				setTimeSignature((String) value);
				break;
			case TUNING:
				// A Tuning contributes its label field and a String is stored directly; null or
				// any other type is logged and the tuning stays unchanged.
				if (value instanceof Tuning) {
					final Tuning tuning = (Tuning) value;
					setTuning(tuning.label);
				} else if (value instanceof String) {
					final String tuning = (String) value;
					setTuning(tuning);
				} else {
					AppLog.getInstance().warn("getValue unsupported TUNING value type");
				}
				break;
			case YEAR:
				setYear((String) value);
				break;
			default:
				// Any ChordSheetItemType without a case above, such as one getValue also rejects,
				// is only logged.
				AppLog.getInstance().warn("getValue unsupported supportedProperty " + propName);
			}
		}
	}

	public void setYear(final String year) {
		this.year = StringUtils.nullIfEmpty(year);
	}

	@Override
	public String toString() {
		// The initial capacity of 221 only sizes the builder. The output lists the type, name,
		// reference, note, scale values and both transient flags, but none of the metadata strings
		// or the duration.
		return new StringBuilder(221)
				.append("SetListEntry{setListEntryType=")
				.append(this.setListEntryType)
				.append(", name='")
				.append(this.name)
				.append("', reference='")
				.append(this.reference)
				.append("', note='")
				.append(this.note)
				.append("', scaleFactor=")
				.append(this.scaleFactor)
				.append(", scaleCenterX=")
				.append(this.scaleCenterX)
				.append(", error=")
				.append(this.error)
				.append(", repeat=")
				.append(this.repeat)
				.append('}')
				.toString();
	}

}
