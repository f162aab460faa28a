package unnamed;

import de.ralribex.chords.util.SerializationUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;

/**
 *  Represents a Song.
 */
public final class Song {
	
	public String audioContent;
	
	public String audioFile;
	
	/**
	 * Serialized ChordPro text of the Song
	 */
	public String chordProText;
	
	public String cachedCapoText;
	
	public String cachedSectionText;
	
	public String cachedNoteText;
	
	/**
	 * Caches the check for containsHNote
	 */
	public Boolean hasHNote;
	
	/**
	 * Observer to be notified on changes of the ChordPro text
	 */
	public ChangeListener changeListener;

	/** Told the old and the new ChordPro text when it changes. */
	public interface ChangeListener {
		void onChanged(String oldChordProText, String newChordProText);
	}
	
	public String simplifiedChords;
	
	/**
	 * Serialized grips with chord fingering
	 */
	public String grips;
	
	public String name;
	
	public String key;
	
	/**
	 * Calculated keyIndex of the song
	 */
	public Integer keyIndex;
	
	public String tempoText;
	
	public String timeSignature;
	
	public String spotifyId;
	
	public String drumPattern;
	
	/**
	 * Transposition in semitones
	 */
	public Integer transpose;
	
	public String cachedKeyName;
	
	public Integer charsPerLine;
	
	public Integer charsPerLineOverride;
	
	public Integer columns;
	
	public Float spacingFactor;
	
	public Integer lineHeight;
	
	public Integer zoomFactor;
	
	public Float scrollMultiplier;
	
	public Integer scrollDelay;
	
	public Float scrollSpeed;
	
	public Boolean autoScroll;

	/**
	 * Display mode chosen in the song's mode menu (1 to 4), not stored in the ChordPro text
	 */
	public int viewMode = 1;

	/**
	 * Set when the ChordPro text changes, cleared once the song is saved
	 */
	public boolean changed;

	/**
	 * Style built for the current colors, dropped when they change
	 */
	public String cachedStyle;

	public String youtube;
	
	public Tuning tuning;
	
	public List<SongLine> songLineInfos;
	
	public List<ChordInstance> chordInstances;
	
	public String videoContent;
	
	public String videoFile;
	
	public Song() {
		super();
		tuning = AppContext.getInstance().getDefaultTuning();
		chordInstances = new ArrayList<>();
		autoScroll = true;
	}
	
	/**
	 * Creates a Song from ChordPro text.
	 * 
	 * @param chordProText Raw ChordPro text for parsing
	 */
	public Song(String chordProText) {
		this();
		parseChordPro(chordProText);
	}
	
	/**
	 * Number of columns this song is rendered in
	 * 
	 * @return Columns for Song
	 */
	public int getColumnCount() {
		if (columns == null) {
			columns = StringUtils.parseIntOrDefault(1, getTagValue(ChordProTag.CHORD_PRO_X_COLUMNS));
		}
		// Limit columns to max VALUE
		return Math.min(columns, 4);
	}
	
	/**
	 * @return Video content of the Song
	 */
	public String getVideoContent() {
		if (videoContent == null) {
			videoContent = getTagValue(ChordProTag.CHORD_PRO_X_VIDEO_CONTENT);
		}
		return videoContent;
	}
	
	/**
	 * @return Video file of the Song
	 */
	public String getVideoFile() {
		if (videoFile == null) {
			videoFile = getTagValue(ChordProTag.CHORD_PRO_X_VIDEO_FILE);
		}
		return videoFile;
	}
	
	public boolean isAutoScroll() {
		
		if (autoScroll == null) {
			autoScroll = StringUtils.parseBooleanOrTrue(getTagValue(ChordProTag.CHORD_PRO_X_SCROLL_SPEED_AUTO));
		}
		return autoScroll;
	}
	
	/**
	 * @return Audio content of the Song
	 */
	public String getAudioContent() {
		if (audioContent == null) {
			audioContent = getTagValue(ChordProTag.CHORD_PRO_X_AUDIO_CONTENT);
		}
		return audioContent;
	}
	
	public String getAudioFile() {
		if (audioFile == null) {
			audioFile = getTagValue(ChordProTag.CHORD_PRO_X_AUDIO_FILE);
		}
		return audioFile;
	}
	
	public String getDrumPattern() {
		if (drumPattern == null) {
			drumPattern = getTagValue(ChordProTag.CHORD_PRO_X_DRUM_PATTERN);
		}
		return drumPattern;
	}
	
	public String getGrips() {
		if (StringUtils.isBlank(grips)) {
			grips = getTagValue(ChordProTag.CHORD_PRO_X_GRIPS);
		}
		return grips;
	}

	/**
	 * @return Key as tone index, taken from the key tag or from the first chord of the Song
	 */
	public Integer getKeyIndex() {
		if (keyIndex == null) {
			String keyContent = getTagValue(ChordProTag.CHORD_PRO_KEY);
			if (ChordDef.isValidChordName(keyContent)) {
				keyIndex = new ChordDef(keyContent).baseTone;
			} else {
				// With no valid key tag, the key falls back to the first chord of the first line
				// that has chord positions; keyIndex stays null if that chord is a no-chord marker
				// or there are no lines.
				ChordPosition chordPosition = null;
				if (NullSafeCollections.isNotEmpty(songLineInfos)) {
					// Iterates over a copy so a concurrent change to songLineInfos does not break
					// the loop.
					for (SongLine songLine : new ArrayList<>(songLineInfos)) {
						if (NullSafeCollections.isNotEmpty(songLine.chordPositions)) {
							chordPosition = songLine.chordPositions.get(0);
							break;
						}
					}
				}
				if (chordPosition != null && !chordPosition.chord.isNoChord()) {
					keyIndex = chordPosition.getChord().baseTone;
					if (hasTranspose()) {
						// Shifts the first chord's base tone back by the transposition and wraps
						// into 0..11, e.g. base tone 2 with transpose 5 gives (2 + 12 - 5) % 12 =
						// 9. Adding 12 first keeps the sum non-negative for transpositions up to
						// +12.
						keyIndex = (keyIndex + 12 - getTranspose()) % 12;
					}
				}
			}
		}
		return keyIndex;
	}
	
	public Integer getLineHeight() {
		if (lineHeight == null) {
			lineHeight = StringUtils.parseIntOrDefault(100, getTagValue(ChordProTag.CHORD_PRO_X_LINE_HEIGHT));
		}
		return lineHeight;
	}
	
	/**
	 * @return Chars per line, the override value if set
	 */
	public Integer getCharsPerLine() {
		// An override always wins and is not cached into charsPerLine; setCharsPerLine clears it.
		if (charsPerLineOverride != null) {
			return charsPerLineOverride;
		}
		if (charsPerLine == null) {
			String value = getTagValue(ChordProTag.CHORD_PRO_X_CHARS_PER_LINE);
			// If the tag value is not an integer, charsPerLine stays null and null is returned,
			// not the songbook default.
			if (NumberUtils.isInteger(value)) {
				int chars = AppModels.getSongbook().getCPL();
				try {
					chars = Integer.parseInt(value);
				} catch (NumberFormatException | NullPointerException e) {
					// ignored
				}
				charsPerLine = chars;
			}
		}
		return charsPerLine;
	}
	
	/**
	 * @return Tag "tempo"
	 */
	public int getTempo() {
		if (tempoText == null) {
			tempoText = getTagValue(ChordProTag.CHORD_PRO_TEMPO);
		}
		// Defaults to 60 bpm when the tag is missing or not numeric.
		int bpm = 60;
		if (tempoText != null) {
			if (NumberUtils.isInteger(tempoText)) {
				try {
					bpm = Integer.parseInt(tempoText);
				} catch (NumberFormatException | NullPointerException e) {
					// ignored
				}
			} else {
				AppLog.getLogger().warn("Tempo isn't numeric: ".concat(tempoText));
			}
		}
		return bpm;
	}
	
	/**
	 * Scroll delay of the song, the songbook default if not set
	 */
	public int getScrollDelay() {
		if (scrollDelay == null) {
			// A missing or unparsable tag falls back to the songbook default; once cached it is
			// not read from the tag again until reset.
			String val = getTagValue(ChordProTag.CHORD_PRO_X_SCROLL_DELAY);
			Integer delay = null;
			if (val != null) {
				try {
					delay = Integer.parseInt(val);
				} catch (Exception e) {
					if (AppLog.getLogger().isWarnEnabled()) {
						AppLog.getLogger().warn("Error parse Integer: ".concat(val));
					}
				}
			}
			scrollDelay = delay;
			if (scrollDelay == null) {
				scrollDelay = AppModels.getSongbook().defaultScrollDelay;
			}
		}
		return scrollDelay;
	}
	
	/**
	 * User editable scroll speed
	 * 
	 * @return Scroll speed or null if not set
	 */
	public Float getScrollSpeed() {
		if (scrollSpeed == null) {
			scrollSpeed = StringUtils.parseFloatOrDefault(getTagValue(ChordProTag.CHORD_PRO_X_SCROLL_SPEED), null);
		}
		return scrollSpeed;
	}
	
	public String getSpotifyId() {
		if (spotifyId == null) {
			spotifyId = getTagValue(ChordProTag.CHORD_PRO_X_SPOTIFY_ID);
		}
		return spotifyId;
	}
	
	/**
	 * Time signature
	 * 
	 * @return Tag "time"
	 */
	public String getTimeSignature() {
		if (timeSignature == null) {
			timeSignature = getTagValue(ChordProTag.CHORD_PRO_TIME_SIGNATURE);
		}
		return timeSignature;
	}
	
	public int getTranspose() {
		if (transpose == null) {
			transpose = StringUtils.parseIntOrDefault(0, getTagValue(ChordProTag.CHORD_PRO_X_TRANSPOSE));
		}
		return transpose;
	}
	
	/**
	 * Set in applyMetaInfo, if invalid the current or default tuning is used
	 *
	 * @param metaInfoLine containing serializedString for Tuning
	 * @return Tuning based on serializedString for Tuning
	 */
	public Tuning parseTuning(SongLine metaInfoLine) {
		String serializedString = metaInfoLine.getValue();
		try {
			if (Tuning.isSerialized(serializedString)) {
				return Tuning.parse(serializedString);
			}
		} catch (Exception e) {
			AppLog.getLogger().warn(
					Strings2.concat("Could not parse tuning from serialized string: ", serializedString));
		}
		
		// On an unparsable tuning line the current tuning is kept, or the default one if none is
		// set.
		if (tuning == null) {
			AppLog.getLogger().debug("song.tuning == null. Set tuning from settings");
			tuning = AppContext.getInstance().getDefaultTuning();
		}
		return tuning;
	}
	
	/**
	 * @return Name of the Song or its title if no name is set
	 */
	public String getDisplayName() {
		if (name == null) {
			return composeTitle();
		}
		return name;
	}
	
	/**
	 * Title. If null the name of the Song may used instead
	 * 
	 * @return Content of tag 'title'
	 */
	public String composeTitle() {
		if (name != null) {
			return name;
		}
		String metaTitle = null;
		if (NullSafeCollections.isNotEmpty(songLineInfos)) {
			String title = getTagValue(ChordProTag.CHORD_PRO_TITLE);
			String subtitle = getTagValue(ChordProTag.CHORD_PRO_SUBTITLE);
			if (title != null && subtitle != null) {
				metaTitle = Strings2.joinWith(subtitle, " - ", title);
			} else if (title != null) {
				metaTitle = title;
			} else if (subtitle != null) {
				metaTitle = subtitle;
			} else {
				// Return first not-empty Text line
				for (SongLine lineInfo : songLineInfos) {
					if (lineInfo.tag == ChordProTag.TEXT && StringUtils.isNotBlank(lineInfo.getValue())) {
						metaTitle = lineInfo.getValue().trim();
						break;
					}
				}
			}
		}
		return metaTitle;
	}
	
	public String getYoutube() {
		if (youtube == null) {
			youtube = getTagValue(ChordProTag.CHORD_PRO_X_YOUTUBE);
		}
		return youtube;
	}
	
	public int getZoomFactor() {
		if (zoomFactor == null) {
			zoomFactor = StringUtils.parseIntOrDefault(300, getTagValue(ChordProTag.CHORD_PRO_X_ZOOM_FACTOR));
		}
		return zoomFactor;
	}
	
	/**
	 * @return True if the song has a text whose lines are not parsed yet
	 */
	public boolean needsLineInfos() {
		return StringUtils.isNotBlank(chordProText) && !NullSafeCollections.isNotEmpty(songLineInfos);
	}
	
	public boolean hasArtist() {
		return StringUtils.isNotBlank(getTagValue(ChordProTag.CHORD_PRO_ARTIST));
	}
	
	/**
	 * @return "Artist - Title", or the title alone for songs without an artist
	 */
	public String getArtistAndTitle() {
		String artist = getTagValue(ChordProTag.CHORD_PRO_ARTIST);
		String title = composeTitle();
		if (StringUtils.isBlank(artist)) {
			return title;
		}
		return title == null ? artist.trim() : Strings2.joinWith(artist.trim(), " - ", title);
	}
	
	public boolean hasAudio() {
		return StringUtils.isNotBlank(getAudioContent()) || StringUtils.isNotBlank(getAudioFile());
	}
	
	public boolean hasDrumPattern() {
		return StringUtils.isNotBlank(getDrumPattern());
	}
	
	public boolean hasKey() {
		return StringUtils.isNotBlank(getTagValue(ChordProTag.CHORD_PRO_KEY));
	}
	
	public boolean hasTempo() {
		if (tempoText == null) {
			tempoText = getTagValue(ChordProTag.CHORD_PRO_TEMPO);
		}
		return StringUtils.isNotBlank(tempoText) && StringUtils.isNotBlank(getTimeSignature());
	}
	
	public boolean hasSpotifyId() {
		return StringUtils.isNotBlank(getSpotifyId());
	}
	
	public boolean hasTranspose() {
		return getTranspose() != 0;
	}
	
	public boolean hasVideo() {
		return StringUtils.isNotBlank(getVideoContent()) || StringUtils.isNotBlank(getVideoFile());
	}
	
	public boolean hasYoutube() {
		return StringUtils.isNotBlank(getYoutube());
	}
	
	public boolean hasNameAndText() {
		// True only when both text and name are null or empty, despite the method name.
		return StringUtils.isNullOrEmpty(chordProText) && StringUtils.isNullOrEmpty(name);
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Song)) {
			return false;
		}
		
		Song song = (Song) o;
		// Equality compares derived values, so calling equals fills the lazy caches of both songs.
		if (!ObjectUtil.equal(getAudioContent(), song.getAudioContent())) {
			return false;
		}
		if (!ObjectUtil.equal(getAudioFile(), song.getAudioFile())) {
			return false;
		}
		if (!ObjectUtil.equal(getDisplayName(), song.getDisplayName())) {
			return false;
		}
		
		//Detect changes in chordPro
		if (!ObjectUtil.equal(chordProText, song.chordProText)) {
			return false;
		}
		if (!ObjectUtil.equal(getCharsPerLine(), song.getCharsPerLine())) {
			return false;
		}
		if (!ObjectUtil.equal(getColumnCount(), song.getColumnCount())) {
			return false;
		}
		if (!ObjectUtil.equal(getLineHeight(), song.getLineHeight())) {
			return false;
		}
		if (!ObjectUtil.equal(getScrollSpeed(), song.getScrollSpeed())) {
			return false;
		}
		if (!ObjectUtil.equal(isAutoScroll(), song.isAutoScroll())) {
			return false;
		}
		if (!ObjectUtil.equal(getSpotifyId(), song.getSpotifyId())) {
			return false;
		}
		if (!ObjectUtil.equal(getTranspose(), song.getTranspose())) {
			return false;
		}
		if (!ObjectUtil.equal(tuning, song.tuning)) {
			return false;
		}
		if (!ObjectUtil.equal(getZoomFactor(), song.getZoomFactor())) {
			return false;
		}
		if (!ObjectUtil.equal(getVideoContent(), song.getVideoContent())) {
			return false;
		}
		if (!ObjectUtil.equal(getVideoFile(), song.getVideoFile())) {
			return false;
		}
		if (!ObjectUtil.equal(getYoutube(), song.getYoutube())) {
			return false;
		}
		return true;
	}
	
	@Override
	public int hashCode() {
		// Only the ChordPro text is hashed; equal songs need equal text per equals, so the hash
		// stays consistent.
		return chordProText != null ? chordProText.hashCode() : 0;
	}
	
	/**
	 * Collects the raw chords of all SongLines, without overrides
	 * 
	 * @return Distinct chords used in this Song
	 */
	public HashSet<ChordDef> getDistinctChordsRaw() {
		HashSet<ChordDef> distinctChords = new HashSet<>();
		if (NullSafeCollections.isNotEmpty(songLineInfos)) {
			for (SongLine songLineInfo : new ArrayList<>(songLineInfos)) {
				if (NullSafeCollections.isNotEmpty(songLineInfo.chordPositions)) {
					for (ChordPosition chordPos : songLineInfo.chordPositions) {
						if (!chordPos.chord.isNoChord()) {
							distinctChords.add(chordPos.chord);
						}
					}
				}
			}
		}
		return distinctChords;
	}
	
	/**
	 * Collects the chords of all SongLines
	 * 
	 * @return Distinct chords used in this Song
	 */
	public HashSet<ChordDef> getChordSet() {
		HashSet<ChordDef> chordSet = new HashSet<>();
		if (NullSafeCollections.isNotEmpty(songLineInfos)) {
			for (SongLine songLineInfo : new ArrayList<>(songLineInfos)) {
				if (NullSafeCollections.isNotEmpty(songLineInfo.chordPositions)) {
					for (ChordPosition chordPos : songLineInfo.chordPositions) {
						if (!chordPos.chord.isNoChord()) {
							chordSet.add(chordPos.getChord());
						}
					}
				}
			}
		}
		return chordSet;
	}
	
	/**
	 * List of fingering, parsed from the grips if not yet set.
	 *
	 * @return List of Fingering
	 */
	public List<ChordInstance> getChordInstances() {
		// Fingerings are parsed lazily from the grips tag with the current tuning and only when
		// the list is null or empty.
		if (NullSafeCollections.isNullOrEmpty(chordInstances)) {
			String grips = getGrips();
			if (StringUtils.isNotBlank(grips)) {
				ArrayList<Grip> grip = SerializationUtil.parseNoteList(grips);
				Tuning tuning = this.tuning;
				ArrayList<ChordInstance> chordInstances = new ArrayList<>();
				for (Grip gripData : grip) {
					chordInstances.add(new ChordInstance(gripData, tuning));
				}
				this.chordInstances = chordInstances;
			}
		}
		return chordInstances;
	}
	
	public ArrayList<ChordInstance> getChordInstancesInOrder() {
		ArrayList<ChordInstance> chordInstances = new ArrayList<>();
		if (NullSafeCollections.isNotEmpty(songLineInfos) && NullSafeCollections.isNotEmpty(this.chordInstances)) {
			for (SongLine songLine : songLineInfos) {
				if (NullSafeCollections.isNotEmpty(songLine.chordPositions)) {
					for (ChordPosition chordPos : songLine.chordPositions) {
						if (!chordPos.chord.isNoChord()) {
							// Adds null when no fingering with the chord's name exists, so the
							// list keeps one entry per chord position.
							ChordInstance chordInstanceForName = findChordInstance(chordPos.getChord().getName());
							chordInstances.add(chordInstanceForName);
						}
					}
				}
			}
		}
		return chordInstances;
	}
	
	/**
	 * @return Distinct list with instances along the way in the Song
	 */
	public ArrayList<ChordInstance> getUniqueChordInstances() {
		ArrayList<ChordInstance> chordInstances = new ArrayList<>();
		if (NullSafeCollections.isNotEmpty(songLineInfos) && NullSafeCollections.isNotEmpty(this.chordInstances)) {
			HashSet<String> uniqueChords = new HashSet<>();
			
			for (SongLine songLine : songLineInfos) {
				if (NullSafeCollections.isNotEmpty(songLine.chordPositions)) {
					for (ChordPosition chordPos : songLine.chordPositions) {
						if (!chordPos.chord.isNoChord()) {
							String chordName = chordPos.getChord().getName();
							if (!uniqueChords.contains(chordName)) {
								ChordInstance chordInstanceForName = findChordInstance(chordName);
								chordInstances.add(chordInstanceForName);
								uniqueChords.add(chordName);
							}
						}
					}
				}
				// Early break for performance
				if (chordInstances.size() >= this.chordInstances.size()) {
					break;
				}
			}
			
		}
		return chordInstances;
	}
	
	public ChordInstance findChordInstance(String chordName) {
		if (NullSafeCollections.isNotEmpty(chordInstances)) {
			for (ChordInstance chordInstance : chordInstances) {
				if (chordInstance.getName().equals(chordName)) {
					return chordInstance;
				}
			}
		}
		return null;
	}
	
	/**
	 * A new instance for the given chordSub is set and the old one removed
	 *
	 * @param oldData The old grip for the chord to refactor
	 * @param newData The new grip to use or null for deleting the chord
	 */
	public void changeChordInstance(ChordInstance oldData, ChordInstance newData) {
		// Passing null as newData removes the old instance; the grips tag is then rewritten from
		// the remaining instances.
		if (!ObjectUtil.equal(oldData, newData)) {
			if (oldData != null) {
				chordInstances.remove(oldData);
			}
			if (newData != null) {
				chordInstances.add(newData);
			}
			setChordInstances(this.chordInstances);
		} else {
			AppLog.getLogger().debug("fingering didn't change");
		}
	}
	
	/**
	 * On new parsing existing oldSongLineInfos are overriden!
	 *
	 * @param updSongLineInfos new elements to parse off the Song
	 */
	public void setSongLineInfos(List<SongLine> updSongLineInfos) {
		// Only reparses when the line list differs; reset runs first, so all cached tag values are
		// read again from the new lines.
		if (!CollectionUtil.listsEqual(songLineInfos, updSongLineInfos)) {
			// Fresh parsing
			reset();
			this.songLineInfos = updSongLineInfos;
			// Parsing simplified chord chart
			ArrayList<List<String>> simplifiedChordsStrings = null;
			if (StringUtils.isBlank(simplifiedChords)) {
				simplifiedChords = getTagValue(ChordProTag.CHORD_PRO_X_SIMPLIFIED_CHORDS);
			}
			if (StringUtils.isNotBlank(simplifiedChords)) {
				simplifiedChordsStrings = new ArrayList<>();
				// This nested blank check follows a not-blank check and so never runs.
				if (StringUtils.isBlank(simplifiedChords)) {
					simplifiedChords = getTagValue(ChordProTag.CHORD_PRO_X_SIMPLIFIED_CHORDS);
				}
				String[] chordEntries = StringUtils.splitByChar(simplifiedChords, '\u00a7');
				for (int i = 0; i < chordEntries.length; i++) {
					String strInfo = chordEntries[i];
					if (StringUtils.isNotBlank(strInfo)) {
						// Parse out the line
						String[] tokens = StringUtils.splitByChar(strInfo, ';');
						List<String> valueLine = new ArrayList<>();
						valueLine.add(tokens[0]);
						valueLine.add(tokens[tokens.length - 1]);
						simplifiedChordsStrings.add(valueLine);
					}
				}
			}
			if (simplifiedChordsStrings != null) {
				applyChordAliases(simplifiedChordsStrings);
			}

			applyMetaInfo(updSongLineInfos);
		}
	}
	
	/**
	 * Sets the simplified chord names as overrides on the chord positions
	 *
	 * @param simplifiedChordsMap A list with old chord &amp; new chord names
	 * @return Chords in use after applying the simplified names
	 */
	public HashSet<ChordDef> applyChordAliases(List<List<String>> simplifiedChordsMap) {
		HashSet<ChordDef> chordDefs = new HashSet<>();
		// songLineInfos must be non-null here; callers set it before calling.
		for (SongLine songLine : songLineInfos) {
			if (NullSafeCollections.isNotEmpty(songLine.chordPositions)) {
				for (ChordPosition chordPos : songLine.chordPositions) {
					// Only translate chords
					if (!chordPos.chord.isNoChord()) {
						ChordDef origChord = chordPos.chord;
						String origChordName = origChord.getName();
						ChordDef targetChord;
						String targetChordName = null;
						// The first entry whose first column matches the chord name, ignoring
						// case, wins; the last column is the replacement name.
						for (List<String> strings : simplifiedChordsMap) {
							// compare OrigChordName;NewChordName
							if (strings.get(0).equalsIgnoreCase(origChordName)) {
								// 2nd column
								targetChordName = strings.get(strings.size() - 1);
								break;
							}
						}
						if (targetChordName != null) {
							targetChord = new ChordDef(targetChordName);
							chordPos.override = targetChord;
						} else {
							// Chords without a simplification lose any earlier override, so
							// applying a new map fully replaces the old one.
							chordPos.override = null;
							targetChord = origChord;
						}
						chordDefs.add(targetChord);
					}
				}
			}
		}
		
		return chordDefs;
	}
	
	/**
	 * @param fingerings Chord instances to set and store as grips
	 */
	public void setChordInstances(List<ChordInstance> fingerings) {
		this.chordInstances = fingerings;
		// With an empty or null list the grips are cleared.
		if (NullSafeCollections.isNotEmpty(fingerings)) {
			ArrayList<Grip> simpleFingerings = ChordInstance.extractGrips(fingerings);
			// Grips are sorted before joining so the stored tag does not depend on insertion
			// order.
			Collections.sort(simpleFingerings, new FingeringComparator());
			grips = SerializationUtil.joinNotes(simpleFingerings);
		} else {
			grips = null;
		}
		setTagValue("x_sccrd_g", grips);
	}
	
	public void setAudioContent(String audioContent, boolean resetDuration) {
		if (!ObjectUtil.equal(this.audioContent, audioContent)) {
			this.audioContent = audioContent;
			this.audioFile = null;
			// Audio content and audio file exclude each other: setting content drops the file tag
			// without rebuilding, the following setTagValue rebuilds.
			removeTag(ChordProTag.CHORD_PRO_X_AUDIO_FILE, false);
			setTagValue("x_sccrd_ac", audioContent);
			if (resetDuration) {
				setDuration(0);
			}
		}
	}
	
	public void setAudioFile(String audioFile, boolean resetDuration) {
		if (!ObjectUtil.equal(this.audioFile, audioFile)) {
			this.audioFile = audioFile;
			this.audioContent = null;
			// Audio file and audio content exclude each other: setting the file drops the content
			// tag without rebuilding, the following setTagValue rebuilds.
			removeTag(ChordProTag.CHORD_PRO_X_AUDIO_CONTENT, false);
			setTagValue("x_sccrd_af", audioFile);
			if (resetDuration) {
				setDuration(0);
			}
		}
	}
	
	/**
	 * @param name The name of the song
	 * @param sanitize Whether the name is cleaned and shortened to 250 chars
	 */
	public void setName(String name, boolean sanitize) {
		if (!ObjectUtil.equal(this.name, name)) {
			if (sanitize && name != null) {
				// Removes braces, which would otherwise end or open a ChordPro tag in the name
				// line, then trims to at most 250 characters.
				name = StringUtils.normalizeWhitespace(name.trim()).replaceAll("[{}]*", "");
				if (name.length() > 250) {
					name = name.substring(0, 250);
				}
			}
			this.name = name;
			// With parsed lines the name tag is updated through the lines; otherwise the raw
			// ChordPro text is edited directly.
			if (NullSafeCollections.isNotEmpty(songLineInfos)) {
				clearCaches();
				setTagValue("x_sccrd_n", this.name);
				return;
			}
			String currentName = SongLine.findName(chordProText);
			if (currentName == null) {
				if (StringUtils.isNotBlank(this.name)) {
					appendTagLine("x_sccrd_n", this.name);
				}
			} else if (!currentName.equals(this.name)) {
				String modifiedChordPro = null;
				if (chordProText != null) {
					Matcher matcher = SongLine.NAME_PATTERN.matcher(chordProText);
					if (matcher.find()) {
						// replaceAll rewrites every name tag match with the new name.
						modifiedChordPro = matcher.replaceAll(Matcher.quoteReplacement(SongLine.formatTag("x_sccrd_n", this.name)));
					} else {
						AppLog.getLogger().warn("Can't find Name: ".concat(chordProText));
					}
				}
				// If no name tag matches, the text is set to null and the listener is notified.
				setChordProText(modifiedChordPro);
			}
		}
	}
	
	public void setCharsPerLine(Integer charsPerLine) {
		if (!ObjectUtil.equal(this.charsPerLine, charsPerLine)) {
			this.charsPerLine = charsPerLine;
			spacingFactor = null;
			charsPerLineOverride = null;
			clearCaches();
			// Throws NullPointerException for a null argument that differs from the current value.
			setTagValue("x_sccrd_cl", charsPerLine.toString());
		}
	}
	
	public void setColumns(Integer columns) {
		if (!ObjectUtil.equal(this.columns, columns)) {
			// one is the default
			this.columns = columns < 2 ? null : columns;
			clearCaches();
			setTagValue("x_sccrd_col", this.columns == null ? null : String.valueOf(this.columns));
		}
	}
	
	public int getViewMode() {
		return viewMode;
	}

	public void setViewMode(int viewMode) {
		this.viewMode = viewMode;
	}

	/**
	 * Marks the song as saved
	 */
	public void clearChanged() {
		changed = false;
	}

	public void clearCaches() {
		cachedStyle = null;
		cachedCapoText = null;
		cachedSectionText = null;
		cachedNoteText = null;
	}
	
	public void setDuration(int durationInSeconds) {
		setTagValue("duration", durationInSeconds > 0
				? TimeUtils.formatMinutesSeconds(durationInSeconds)
				: null);
	}
	
	/**
	 * Resets all values extracted from the ChordPro text
	 */
	public void reset() {
		clearCaches();
		audioContent = null;
		audioFile = null;
		charsPerLine = null;
		spacingFactor = null;
		charsPerLineOverride = null;
		List<ChordInstance> chordInstances = this.chordInstances;
		if (chordInstances != null) {
			chordInstances.clear();
		}
		columns = null;
		drumPattern = null;
		grips = null;
		hasHNote = null;
		key = null;
		keyIndex = null;
		lineHeight = null;
		scrollDelay = null;
		scrollSpeed = null;
		// autoScroll defaults to true, matching parseBooleanOrTrue for a missing tag.
		autoScroll = Boolean.TRUE;
		simplifiedChords = null;
		songLineInfos = null;
		spotifyId = null;
		tempoText = null;
		cachedKeyName = null;
		timeSignature = null;
		transpose = null;
		videoContent = null;
		videoFile = null;
		youtube = null;
		zoomFactor = null;
		scrollMultiplier = null;
	}
	
	public void setKey(String key) {
		if (!ObjectUtil.equal(this.key, key)) {
			this.key = key;
			keyIndex = null;
			setTagValue("key", key);
		}
	}
	
	public void setLineHeight(Integer lineHeight) {
		if (!ObjectUtil.equal(this.lineHeight, lineHeight)) {
			this.lineHeight = lineHeight;
			setTagValue("x_sccrd_lnhgt", this.lineHeight == null ? null : this.lineHeight.toString());
		}
	}
	
	public void setScrollDelay(Integer scrollDelay) {
		if (!ObjectUtil.equal(this.scrollDelay, scrollDelay)) {
			this.scrollDelay = scrollDelay;
			// A null delay clears the tag value.
			setTagValue("x_sccrd_sdy", this.scrollDelay == null ? null : String.valueOf(this.scrollDelay));
		}
	}
	
	/**
	 * Sets the content for the first line with the given tag or appends a new line.
	 * Modifies the ChordProText.
	 *
	 * @param tag   ChordPro tag name
	 * @param value The new content or null
	 */
	public void setTagValue(String tag, String value) {
		// Without parsed lines nothing is written; the change is only logged.
		if (!NullSafeCollections.isNotEmpty(songLineInfos)) {
			AppLog.getLogger().warn(Strings2.concat("Song not prepared for setSongLineInfo: chordProTag;", tag, "; content: ", value));
			return;
		}
		ChordProTag chordProTag = SongLine.parseTag(tag);
		Integer index = null;
		int i = 0;
		for (SongLine songLine : songLineInfos) {
			if (songLine.tag == chordProTag) {
				index = i;
				break;
			}
			i++;
		}
		if (index != null) {
			SongLine songLine = songLineInfos.get(index);
			// A null value clears the first matching line instead of removing it; a null value
			// with no matching line adds nothing.
			if (value == null || !value.equals(songLine.getValue())) {
				songLine.setValue(value);
				rebuildChordProText();
			}
		} else if (value != null) {
			String line = appendTagLine(tag, value);
			// The appended line is parsed into a new SongLine so later lookups find it; this needs
			// chordProText to be non-null, else the line is null.
			songLineInfos.add(new SongLine(line));
			rebuildChordProText();
		}
	}
	
	public boolean setTuning(Tuning tuning) {
		if (tuning != null) {
			if (!ObjectUtil.equal(this.tuning, tuning)) {
				applyTuning(tuning);
				return true;
			}
		} else {
			AppLog.getLogger().error("Set Tuning to null");
		}
		return false;
	}
	
	/**
	 * Sets the tuning; grips are dropped if the tuning changes
	 *
	 * @param tuning New tuning
	 */
	public void applyTuning(Tuning tuning) {
		boolean sameTuning = ObjectUtil.equal(this.tuning, tuning);
		String serializedTuning = null;
		if (!sameTuning) {
			// A change of tuning makes the stored grips invalid, so the grips tag and cached
			// fingerings are dropped before the new tuning is written.
			setTagValue("x_sccrd_g", null);
			grips = null;
			chordInstances = new ArrayList<>();
		}
		this.tuning = tuning;
		if (tuning != null) {
			serializedTuning = tuning.toSerialized();
		}
		setTagValue("x_sccrd_t", serializedTuning);
	}
	
	/**
	 * Removes all lines with the given tag
	 *
	 * @param tagName Tag
	 * @param updateChordPro Whether the ChordPro text is rebuilt
	 */
	public void removeTag(ChordProTag tagName, boolean updateChordPro) {
		if (songLineInfos != null) {
			// Iterates backwards so removing an element does not skip the next one.
			for (int i = songLineInfos.size() - 1; i >= 0; i--) {
				if (songLineInfos.get(i).tag == tagName) {
					songLineInfos.remove(i);
				}
			}
			if (updateChordPro) {
				rebuildChordProText();
			}
		}
	}
	
	public void removeSongLine(SongLine songLine) {
		if (NullSafeCollections.isNotEmpty(songLineInfos)) {
			songLineInfos.remove(songLine);
			return;
		}
		AppLog.getLogger().warn("Error remove: songLineInfos is empty");
	}
	
	/**
	 * Appends a Tag as line to the ChordProText. The line is not parsed.
	 *
	 * @param tag   Tag to append
	 * @param value Value to append
	 * @return ChordPro line that is appended or null if it couldn't be appended
	 */
	public String appendTagLine(String tag, String value) {
		String line = null;
		if (chordProText != null && value != null) {
			line = SongLine.formatTag(tag, value);
			String appendString = chordProText + StringUtils.getLineSeparator() + line;
			setChordProText(appendString);
		}
		return line;
	}
	
	/**
	 * Sets the ChordProText and notifies the change listener if it changed
	 *
	 * @param chordProText New ChordPro text
	 */
	public void setChordProText(String chordProText) {
		// The listener is called only on a real change, with the old and the new text.
		if (StringUtils.notEquals(this.chordProText, chordProText)) {
			String oldChordProText = this.chordProText;
			this.chordProText = chordProText;
			changed = true;
			ChangeListener listener = changeListener;
			if (listener != null) {
				listener.onChanged(oldChordProText, chordProText);
			}
		}
	}
	
	/**
	 * @param tagName Tag
	 * @return Value of the first line with the given tag or null
	 */
	public String getTagValue(ChordProTag tagName) {
		String value = null;
		if (NullSafeCollections.isNotEmpty(songLineInfos)) {
			for (SongLine songLineInfo : songLineInfos) {
				// Lines with the tag but no value are skipped, so a later line with a value can
				// supply it.
				if (songLineInfo.tag == tagName && songLineInfo.hasValue()) {
					value = songLineInfo.getValue();
					break;
				}
			}
		}
		return value;
	}
	
	/**
	 * Replaces the lines of this song and rebuilds the ChordProText
	 *
	 * @param songLines List of lines, which contain the tuples for Tags and Text
	 *
	 */
	public void replaceSongLineInfos(List<SongLine> songLines) {
		// Fresh parsing
		reset();
		this.songLineInfos = songLines;
		rebuildChordProText();
	}
	
	/**
	 * Builds the ChordProText from the lines and applies their meta information
	 */
	public void rebuildChordProText() {
		if (NullSafeCollections.isNotEmpty(songLineInfos)) {
			StringBuilder builder = new StringBuilder();
			for (SongLine songLine : songLineInfos) {
				// Virtual lines are written only through their source line, so generated lines
				// never end up in the text.
				if (songLine.isVirtual()) {
					if (songLine.hasSourceLine()) {
						builder.append(songLine.sourceLine.text);
						builder.append(StringUtils.getLineSeparator());
					}
					continue;
				}
				builder.append(songLine.text);
				builder.append(StringUtils.getLineSeparator());
			}
			setChordProText(StringUtils.trimEnd(builder.toString()));
			// Rebuilding also rereads the meta fields, so values set in the lines show up in the
			// cached fields.
			applyMetaInfo(songLineInfos);
			return;
		}
		AppLog.getLogger().debug(Strings2.concat("songLineInfos is empty", getDisplayName()));
	}
	
	/**
	 * @param tagName tag
	 * @return Values of all lines with the given tag
	 */
	public ArrayList<String> getTagValues(ChordProTag tagName) {
		ArrayList<String> values = new ArrayList<>();
		if (songLineInfos != null) {
			for (SongLine songLineInfo : songLineInfos) {
				if (songLineInfo.tag == tagName && songLineInfo.hasValue()) {
					values.add(songLineInfo.getValue());
				}
			}
		}
		return values;
	}
	
	/**
	 * Reads the meta information of the lines into the fields of this Song
	 *
	 * @param songLines Lines to read
	 */
	public void applyMetaInfo(List<SongLine> songLines) {
		Float defaultFactor = 1.0F;
		if (NullSafeCollections.isNotEmpty(songLines)) {
			for (SongLine songLine : songLines) {
				try {
					// Each line is handled on its own; an exception for one line is logged and the
					// remaining lines are still read.
					switch (songLine.tag) {
						case CHORD_PRO_KEY:
							key = songLine.getValue();
							break;
						case CHORD_PRO_TEMPO:
							tempoText = songLine.getValue();
							break;
						case CHORD_PRO_TIME_SIGNATURE:
							timeSignature = songLine.getValue();
							break;
						case CHORD_PRO_X_AUDIO_CONTENT:
							audioContent = songLine.getValue();
							break;
						case CHORD_PRO_X_AUDIO_FILE:
							audioFile = songLine.getValue();
							break;
						case CHORD_PRO_X_CHARS_PER_LINE:
							charsPerLine = StringUtils.parseIntOrDefault(AppModels.getSongbook().getCPL(), songLine.getValue());
							break;
						case CHORD_PRO_X_CHARS_PER_LINE_FACTOR:
							spacingFactor = StringUtils.parseFloatOrDefault(songLine.getValue(), defaultFactor);
							break;
						case CHORD_PRO_X_COLUMNS:
							columns = StringUtils.parseIntOrDefault(1, songLine.getValue());
							break;
						case CHORD_PRO_X_DRUM_PATTERN:
							drumPattern = songLine.getValue();
							break;
						case CHORD_PRO_X_GRIPS:
							grips = songLine.getValue();
							break;
						case CHORD_PRO_X_LINE_HEIGHT:
							lineHeight = StringUtils.parseIntOrDefault(100, songLine.getValue());
							break;
						case CHORD_PRO_X_NAME:
							// A name already set takes precedence over the name tag.
							if (name == null) {
								name = songLine.getValue();
							}
							break;
						case CHORD_PRO_X_SCROLL_DELAY:
							// Unlike getScrollDelay, an unparsable value here is stored as -1
							// instead of the songbook default.
							scrollDelay = StringUtils.parseIntOrDefault(-1, songLine.getValue());
							break;
						case CHORD_PRO_X_SCROLL_SPEED:
							scrollSpeed = StringUtils.parseFloatOrDefault(songLine.getValue(), null);
							break;
						case CHORD_PRO_X_SCROLL_SPEED_AUTO:
							autoScroll = StringUtils.parseBooleanOrTrue(songLine.getValue());
							break;
						case CHORD_PRO_X_SIMPLIFIED_CHORDS:
							simplifiedChords = songLine.getValue();
							break;
						case CHORD_PRO_X_SPOTIFY_ID:
							spotifyId = songLine.getValue();
							break;
						case CHORD_PRO_X_TRANSPOSE:
							transpose = StringUtils.parseIntOrDefault(0, songLine.getValue());
							break;
						case CHORD_PRO_X_TUNING:
							tuning = parseTuning(songLine);
							break;
						case CHORD_PRO_X_VIDEO_CONTENT:
							videoContent = songLine.getValue();
							break;
						case CHORD_PRO_X_VIDEO_FILE:
							videoFile = songLine.getValue();
							break;
						case CHORD_PRO_X_YOUTUBE:
							youtube = songLine.getValue();
							break;
						case CHORD_PRO_X_ZOOM_FACTOR:
							zoomFactor = StringUtils.parseIntOrDefault(300, songLine.getValue());
							break;
						case CHORD_PRO_X_ZOOM_FACTOR_FACTOR:
							scrollMultiplier = StringUtils.parseFloatOrDefault(songLine.getValue(), defaultFactor);
							break;
						default:
							break;
					}
				} catch (Exception e) {
					AppLog.getLogger().error(e, Strings2.concat("Can't set MetaInfo for line: ", songLine.text));
				}
			}
		}
	}
	
	public boolean containsHNote() {
		if (hasHNote == null) {
			boolean hasHNote = false;
			if (NullSafeCollections.isNotEmpty(songLineInfos)) {
				lines:
				for (SongLine songLineInfo : songLineInfos) {
					List<ChordPosition> positions = songLineInfo.chordPositions;
					if (NullSafeCollections.isNotEmpty(positions)) {
						for (ChordPosition position : positions) {
							// H = B
							if (position.getChord().baseTone == 11
									&& position.text.startsWith("H")) {
								AppLog.getLogger().info("Found");
								hasHNote = true;
								break lines;
							}
						}
					}
				}
			}
			this.hasHNote = hasHNote;
		}
		return hasHNote;
	}
	
	public SongLine getSongLineInfoByLineNumber(Integer lineNumber) {
		SongLine songLineInfo = null;
		if (!CollectionUtil.isEmpty(songLineInfos)) {
			for (SongLine songLine : songLineInfos) {
				if (ObjectUtil.equal(songLine.lineNumber, lineNumber)) {
					songLineInfo = songLine;
					break;
				}
			}
			if (songLineInfo == null) {
				AppLog.getLogger().warn("getSongLineInfoByLineNumber: lineNumber not found");
			}
		}
		return songLineInfo;
	}
	
	public int getSongLineInfoPosByLineNumber(Integer lineNumber) {
		int pos = -1;
		if (!CollectionUtil.isEmpty(songLineInfos)) {
			pos = 0;
			for (SongLine songLine : songLineInfos) {
				if (ObjectUtil.equal(songLine.lineNumber, lineNumber)) {
					return pos;
				}
				pos++;
			}
			AppLog.getLogger().warn("getSongLineInfoPosByLineNumber: lineNumber not found");
			// When no line matches, 0 is returned rather than -1, so callers cannot tell a miss
			// from the first line.
			pos = 0;
		}
		return pos;
	}
	
	public int indexOfSongLineInfo(SongLine songLine) {
		int songLineIndex = -1;
		if (songLineInfos != null) {
			int i = 0;
			for (SongLine songLine1 : songLineInfos) {
				// Compares by identity, not by equals.
				if (songLine1 == songLine) {
					songLineIndex = i;
					break;
				}
				i++;
			}
		}
		return songLineIndex;
	}
	
	@Override
	public String toString() {
		return "Song{" +
				"name='" + name + '\'' +
				", tuning=" + tuning +
				", chordInstances=" + chordInstances +
				", charsPerLine=" + charsPerLine +
				", columns=" + columns +
				", scrollSpeed=" + scrollSpeed +
				", transpose=" + transpose +
				", lineHeight=" + lineHeight +
				", zoomFactor=" + zoomFactor +
				", audioContent=" + audioContent +
				", videoContent=" + videoContent +
				'}';
	}
	
	/**
	 * Parses the ChordPro text and the tuning it contains
	 *
	 * @param pChordProText ChordPro String to parse
	 */
	public void parseChordPro(String pChordProText) {
		// Parsing is skipped when the text is unchanged; a null text is always reparsed.
		if (pChordProText == null || !pChordProText.equals(chordProText)) {
			// Reset extracted values
			reset();
			if (StringUtils.isBlank(pChordProText)) {
				// For blank text the fingering list is cleared again in case reset found it
				// null-safe but shared.
				chordInstances.clear();
			}
			setChordProText(StringUtils.normalizeLineBreaks(pChordProText));
			
			String serializedString = null;
			String workText = chordProText;
			if (workText != null) {
				Matcher tuningMatcher = SongLine.TUNING_PATTERN.matcher(workText);
				if (tuningMatcher.find()) {
					// Group 2 of the tuning pattern holds the serialized tuning.
					serializedString = tuningMatcher.group(2);
				} else {
					if (AppLog.getLogger().isDebugEnabled()) {
						AppLog.getLogger().info("ChordPro song without explicit tuning: " + workText);
					}
				}
			}
			if (StringUtils.isNotBlank(serializedString)) {
				// Override tuning by song
				try {
					if (Tuning.isSerialized(serializedString)) {
						tuning = Tuning.parse(serializedString);
					} else {
						AppLog.getLogger().warn("Invalid SerializedString for tuning: " + serializedString);
						// An incomplete tuning description is completed where possible and the
						// full form is written back into the text so the next parse finds a valid
						// tuning.
						Tuning t = Tuning.findIncomplete(serializedString);
						if (t != null) {
							AppLog.getLogger().debug("Tuning '%s' set for incomplete tuning description '%s'",
									t, serializedString);
							// Override and save
							serializedString = t.toSerialized();
							String modifiedChordPro = null;
							if (pChordProText != null) {
								Matcher matcher = SongLine.TUNING_PATTERN.matcher(pChordProText);
								if (matcher.find()) {
									modifiedChordPro = matcher.replaceAll(SongLine.formatTag("x_sccrd_t", serializedString));
								} else {
									AppLog.getLogger().warn("Can't find Tuning: " + pChordProText);
								}
							}
							
							// If the tuning tag can no longer be found, the text is set to null.
							setChordProText(modifiedChordPro);
						}
					}
				} catch (Exception e) {
					AppLog.getLogger().warn(Strings2.concat("Could parse tuning from chordProTuning string: ", serializedString));
				}
			}
		}
	}
	
}
