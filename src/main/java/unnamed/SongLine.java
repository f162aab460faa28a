package unnamed;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One line of a ChordPro song: a directive such as "{title: Song}", a section header, a color
 * line, a tab line or a text line with the chords found in it.
 */
public final class SongLine {

	/**
	 * Name of the bar line item in the song writer.
	 */
	public static final String EMPTY_LINE_TEXT = "|";

	/**
	 * Name of the rest item in the song writer.
	 */
	public static final String DEFAULT_BLOCK_TEXT = "%";

	public static final String DEFINE_TAG = "define";

	public static final Pattern TITLE_PATTERN = directivePattern("title|t");

	public static final Pattern ARTIST_PATTERN = directivePattern("artist|a");

	public static final Pattern CAPO_PATTERN = directivePattern("capo");

	public static final Pattern TUNING_PATTERN = directivePattern("x_sccrd_t");

	public static final Pattern NAME_PATTERN = directivePattern("x_sccrd_n");

	public static final Pattern HEADER_PATTERN = Pattern.compile("^\\s*\\[([^\\]]+)\\]\\s*$|^\\s*(\\S+(?:\\s+\\S+){0,2})\\s*:\\s*$");

	public static final Pattern TAB_PATTERN = Pattern.compile("^\\s*[A-Ga-g]?[#b]?\\s*[|:][-0-9|:xXhpbrs/\\\\~^()<>*. ]*-{2,}[-0-9|:xXhpbrs/\\\\~^()<>*. ]*$");

	/**
	 * Directive names, the first of each row is the one written.
	 */
	public static final HashMap<String, ChordProTag> TAGS = new HashMap<>();

	public static final HashMap<ChordProTag, String> TAG_NAMES = new HashMap<>();

	/**
	 * Song property of each directive that stores one, and back.
	 */
	private static final EnumMap<ChordProTag, ChordSheetItemType> ITEM_TYPES = new EnumMap<>(ChordProTag.class);

	private static final EnumMap<ChordSheetItemType, ChordProTag> LINE_TYPES = new EnumMap<>(ChordSheetItemType.class);

	static {
		tag(ChordProTag.CHORD_PRO_ALBUM, "album");
		tag(ChordProTag.CHORD_PRO_ARRANGER, "arranger");
		tag(ChordProTag.CHORD_PRO_ARTIST, "artist", "a");
		tag(ChordProTag.CHORD_PRO_BACKGROUND, "background");
		tag(ChordProTag.CHORD_PRO_BRIDGE, "bridge");
		tag(ChordProTag.CHORD_PRO_CAPO, "capo");
		tag(ChordProTag.CHORD_PRO_CHORD, "chord");
		tag(ChordProTag.CHORD_PRO_CHORUS, "chorus");
		tag(ChordProTag.CHORD_PRO_COMMENT, "comment", "c");
		tag(ChordProTag.CHORD_PRO_COMMENT_BOX, "comment_box", "cb");
		tag(ChordProTag.CHORD_PRO_COMMENT_ITALIC, "comment_italic", "ci");
		tag(ChordProTag.CHORD_PRO_COMPOSER, "composer");
		tag(ChordProTag.CHORD_PRO_COPYRIGHT, "copyright");
		tag(ChordProTag.CHORD_PRO_DEFINE, DEFINE_TAG);
		tag(ChordProTag.CHORD_PRO_DURATION, "duration");
		tag(ChordProTag.CHORD_PRO_END_OF_BRIDGE, "end_of_bridge", "eob");
		tag(ChordProTag.CHORD_PRO_END_OF_CHORUS, "end_of_chorus", "eoc");
		tag(ChordProTag.CHORD_PRO_END_OF_INTERLUDE, "end_of_interlude", "eoi");
		tag(ChordProTag.CHORD_PRO_END_OF_PRE_CHORUS, "end_of_pre_chorus", "eop");
		tag(ChordProTag.CHORD_PRO_END_OF_TAB, "end_of_tab", "eot");
		tag(ChordProTag.CHORD_PRO_END_OF_VERSE, "end_of_verse", "eov");
		tag(ChordProTag.CHORD_PRO_HIGHLIGHT, "highlight");
		tag(ChordProTag.CHORD_PRO_INTERLUDE, "interlude");
		tag(ChordProTag.CHORD_PRO_KEY, "key");
		tag(ChordProTag.CHORD_PRO_LYRICIST, "lyricist");
		tag(ChordProTag.CHORD_PRO_META, "meta");
		tag(ChordProTag.CHORD_PRO_NEW_PAGE, "new_page", "np");
		tag(ChordProTag.CHORD_PRO_NEW_SONG, "new_song", "ns");
		tag(ChordProTag.CHORD_PRO_PRE_CHORUS, "pre_chorus");
		tag(ChordProTag.CHORD_PRO_START_OF_BRIDGE, "start_of_bridge", "sob");
		tag(ChordProTag.CHORD_PRO_START_OF_CHORUS, "start_of_chorus", "soc");
		tag(ChordProTag.CHORD_PRO_START_OF_INTERLUDE, "start_of_interlude", "soi");
		tag(ChordProTag.CHORD_PRO_START_OF_PRE_CHORUS, "start_of_pre_chorus", "sop");
		tag(ChordProTag.CHORD_PRO_START_OF_TAB, "start_of_tab", "sot");
		tag(ChordProTag.CHORD_PRO_START_OF_VERSE, "start_of_verse", "sov");
		tag(ChordProTag.CHORD_PRO_SUBTITLE, "subtitle", "st");
		tag(ChordProTag.CHORD_PRO_TAB, "tab");
		tag(ChordProTag.CHORD_PRO_TEXT_COLOR, "textcolor", "textcolour");
		tag(ChordProTag.CHORD_PRO_TEMPO, "tempo");
		tag(ChordProTag.CHORD_PRO_TIME_SIGNATURE, "time");
		tag(ChordProTag.CHORD_PRO_TITLE, "title", "t");
		tag(ChordProTag.CHORD_PRO_VERSE, "verse");
		tag(ChordProTag.CHORD_PRO_YEAR, "year");
		tag(ChordProTag.CHORD_PRO_X_AUDIO_CONTENT, "x_sccrd_ac");
		tag(ChordProTag.CHORD_PRO_X_AUDIO_FILE, "x_sccrd_af");
		tag(ChordProTag.CHORD_PRO_X_CATEGORIES, "x_sccrd_cat");
		tag(ChordProTag.CHORD_PRO_X_CHARS_PER_LINE, "x_sccrd_cl");
		tag(ChordProTag.CHORD_PRO_X_COLUMNS, "x_sccrd_col");
		tag(ChordProTag.CHORD_PRO_X_DANCE, "x_sccrd_i_dance");
		tag(ChordProTag.CHORD_PRO_X_DRUM_PATTERN, "x_sccrd_drpat");
		tag(ChordProTag.CHORD_PRO_X_FAVORITE, "x_sccrd_fav");
		tag(ChordProTag.CHORD_PRO_X_HREF, "x_sccrd_href");
		tag(ChordProTag.CHORD_PRO_X_GENRE, "x_sccrd_i_genre");
		tag(ChordProTag.CHORD_PRO_X_GRIPS, "x_sccrd_g");
		tag(ChordProTag.CHORD_PRO_X_IMAGE, "x_sccrd_img");
		tag(ChordProTag.CHORD_PRO_X_INSTRUMENT, "x_sccrd_inst");
		tag(ChordProTag.CHORD_PRO_X_LINE_HEIGHT, "x_sccrd_lnhgt");
		tag(ChordProTag.CHORD_PRO_X_MIDI, "x_sccrd_midi");
		tag(ChordProTag.CHORD_PRO_X_MIDI_CLOSE, "x_sccrd_midiClose");
		tag(ChordProTag.CHORD_PRO_X_MIDI_OPEN, "x_sccrd_midiOpen");
		tag(ChordProTag.CHORD_PRO_X_NAME, "x_sccrd_n");
		tag(ChordProTag.CHORD_PRO_X_PDF, "x_sccrd_pdf");
		tag(ChordProTag.CHORD_PRO_X_PICKING_PATTERN, "x_sccrd_ppat");
		tag(ChordProTag.CHORD_PRO_X_SCROLL_BREAK, "x_sccrd_sbr");
		tag(ChordProTag.CHORD_PRO_X_SCROLL_DELAY, "x_sccrd_sdy");
		tag(ChordProTag.CHORD_PRO_X_SCROLL_SPEED, "x_sccrd_ss");
		tag(ChordProTag.CHORD_PRO_X_SCROLL_SPEED_AUTO, "x_sccrd_ssa");
		tag(ChordProTag.CHORD_PRO_X_SCROLL_TIME, "x_sccrd_stm");
		tag(ChordProTag.CHORD_PRO_X_SIMPLIFIED_CHORDS, "x_sccrd_smplc");
		tag(ChordProTag.CHORD_PRO_X_SPOTIFY_ID, "x_sccrd_spyid");
		tag(ChordProTag.CHORD_PRO_X_TAGS, "x_sccrd_tags");
		tag(ChordProTag.CHORD_PRO_X_TRANSPOSE, "x_sccrd_tr");
		tag(ChordProTag.CHORD_PRO_X_TUNING, "x_sccrd_t");
		tag(ChordProTag.CHORD_PRO_X_VIDEO_CONTENT, "x_sccrd_vc");
		tag(ChordProTag.CHORD_PRO_X_VIDEO_FILE, "x_sccrd_vf");
		tag(ChordProTag.CHORD_PRO_X_YOUTUBE, "x_sccrd_yt");
		// a property is stored by the directive of the same name, "{key}" or "{x_sccrd_...}"
		for (ChordSheetItemType itemType : ChordSheetItemType.values()) {
			for (ChordProTag lineType : ChordProTag.values()) {
				String name = lineType.name();
				if (name.equals("CHORD_PRO_" + itemType.name()) || name.equals("CHORD_PRO_X_" + itemType.name())) {
					ITEM_TYPES.put(lineType, itemType);
					LINE_TYPES.put(itemType, lineType);
				}
			}
		}
	}

	/**
	 * The line as written in the ChordPro text.
	 */
	public String text;

	/**
	 * Kind of the line, the directive for directive lines.
	 */
	public ChordProTag tag;

	/**
	 * Directive name as written, null for lines that are no directive.
	 */
	public String name;

	/**
	 * Directive value as written, null if the directive has none.
	 */
	public String raw;

	public List<ChordPosition> chordPositions;

	/**
	 * Marks in a chord line that are not chords (bar lines, repeat signs); a line with markers is
	 * copied unchanged when chords are converted. No parser in the tree fills it yet.
	 */
	public List<String> markers;

	/**
	 * Number of words that are no chords, counted by the parser.
	 */
	public int wordCount;

	/**
	 * Number of the line as rendered, -1 until the renderer numbers it.
	 */
	public int lineNumber = -1;

	/**
	 * Id of the picking pattern shown for this line, null until the renderer shows it.
	 */
	public Integer patternId;

	/**
	 * True for lines added by the parser that are not part of the text.
	 */
	public Boolean transientLine;

	/**
	 * Lines the parser added for this line, such as the section tags around a header.
	 */
	public List<SongLine> transientLines;

	/**
	 * Header line for which a transient section tag was added.
	 */
	public SongLine headerLine;

	/**
	 * Text line a virtual line was taken from, written once in its place.
	 */
	public SongLine sourceLine;

	/**
	 * This line followed by the lines merged into it, such as the lyrics below a chord line.
	 */
	public ArrayList<SongLine> mergedLines;

	/**
	 * Color line ('^' marks) that colors this text line.
	 */
	public SongLine colorLine;

	public ColorRangeTracker colorInfo;

	/**
	 * Song writer block this line was grouped into, null when ungrouped.
	 */
	public SongBlock group;

	/**
	 * Whether the line is shown expanded inside its group; null until set.
	 */
	public Boolean expanded;

	public SongLine(String text) {
		setText(text);
	}

	public SongLine(String tagName, String value) {
		this(formatTag(tagName, value));
	}

	public SongLine(ChordProTag tag, String value) {
		this(formatTag(getTagName(tag), value));
	}

	private static void tag(ChordProTag tag, String... names) {
		TAG_NAMES.put(tag, names[0]);
		for (String name : names) {
			TAGS.put(name.toLowerCase(Locale.ROOT), tag);
		}
	}

	private static Pattern directivePattern(String names) {
		return Pattern.compile("\\{\\s*(" + names + ")\\s*[:\\s]\\s*([^}]*)\\}", Pattern.CASE_INSENSITIVE);
	}

	/**
	 * @return Tag of a directive name, CHORD_PRO_UNKNOWN for names not known
	 */
	public static ChordProTag parseTag(String tagName) {
		if (tagName == null) {
			return ChordProTag.CHORD_PRO_UNKNOWN;
		}
		ChordProTag tag = TAGS.get(tagName.trim().toLowerCase(Locale.ROOT));
		return tag != null ? tag : ChordProTag.CHORD_PRO_UNKNOWN;
	}

	/**
	 * @return Directive name written for a tag, null for line kinds that are no directive
	 */
	public static String getTagName(ChordProTag tag) {
		return TAG_NAMES.get(tag);
	}

	/**
	 * @return "{name: value}", or "{name}" without a value
	 */
	public static String formatTag(String tagName, String value) {
		if (value == null || value.isEmpty()) {
			return "{" + tagName + "}";
		}
		return "{" + tagName + ": " + value + "}";
	}

	/**
	 * @return End tag of a section start tag, null for other tags
	 */
	public static ChordProTag endTagOf(ChordProTag startTag) {
		if (startTag == null) {
			return null;
		}
		switch (startTag) {
			case CHORD_PRO_START_OF_BRIDGE:
				return ChordProTag.CHORD_PRO_END_OF_BRIDGE;
			case CHORD_PRO_START_OF_CHORUS:
				return ChordProTag.CHORD_PRO_END_OF_CHORUS;
			case CHORD_PRO_START_OF_INTERLUDE:
				return ChordProTag.CHORD_PRO_END_OF_INTERLUDE;
			case CHORD_PRO_START_OF_PRE_CHORUS:
				return ChordProTag.CHORD_PRO_END_OF_PRE_CHORUS;
			case CHORD_PRO_START_OF_TAB:
				return ChordProTag.CHORD_PRO_END_OF_TAB;
			case CHORD_PRO_START_OF_VERSE:
				return ChordProTag.CHORD_PRO_END_OF_VERSE;
			default:
				return null;
		}
	}

	/**
	 * @return Song property a directive stores, null for directives that store none
	 */
	public static ChordSheetItemType getItemType(ChordProTag tag) {
		return tag == null ? null : ITEM_TYPES.get(tag);
	}

	/**
	 * @return Directive that stores a song property, CHORD_PRO_UNKNOWN for properties not
	 *         stored in the text
	 */
	public static ChordProTag toLineType(ChordSheetItemType itemType) {
		ChordProTag tag = itemType == null ? null : LINE_TYPES.get(itemType);
		return tag != null ? tag : ChordProTag.CHORD_PRO_UNKNOWN;
	}

	/**
	 * @return Value of the first directive of the pattern in the text, null if there is none
	 */
	public static String findValue(Pattern pattern, String chordProText) {
		if (chordProText == null) {
			return null;
		}
		Matcher matcher = pattern.matcher(chordProText);
		return matcher.find() ? matcher.group(2).trim() : null;
	}

	/**
	 * @return Song name stored in the text, null if there is none
	 */
	public static String findName(String chordProText) {
		return findValue(NAME_PATTERN, chordProText);
	}

	/**
	 * @return Title stored in the text, null if there is none
	 */
	public static String extractTitle(String chordProText) {
		return findValue(TITLE_PATTERN, chordProText);
	}

	/**
	 * @return Index of the first character at or after start that is no whitespace, null if the
	 *         text ends before one
	 */
	public static Integer findIndexAfter(int start, String text) {
		for (int i = Math.max(start, 0); text != null && i < text.length(); i++) {
			if (!Character.isWhitespace(text.charAt(i))) {
				return i;
			}
		}
		return null;
	}

	/**
	 * @return Index after the word starting at start, null if start is outside the text
	 */
	public static Integer findWordEnd(int start, String text) {
		if (text == null || start < 0 || start >= text.length()) {
			return null;
		}
		int end = start;
		while (end < text.length() && !Character.isWhitespace(text.charAt(end))) {
			end++;
		}
		return end;
	}

	/**
	 * @return A copy with its own chord positions
	 */
	public static SongLine copy(SongLine line) {
		SongLine copy = new SongLine(line.text);
		copy.tag = line.tag;
		copy.wordCount = line.wordCount;
		copy.lineNumber = line.lineNumber;
		if (line.chordPositions != null) {
			copy.chordPositions = ChordPosition.toPositions(line.chordPositions);
		}
		return copy;
	}

	/**
	 * Sets the text and reads kind, directive name and value from it again; chord positions are
	 * left to the parser.
	 */
	public void setText(String text) {
		this.text = text == null ? "" : text;
		name = null;
		raw = null;
		colorInfo = null;
		String trimmed = this.text.trim();
		if (trimmed.isEmpty()) {
			tag = ChordProTag.TEXT_BLANK;
		} else if (trimmed.startsWith("{") && trimmed.endsWith("}")) {
			// only the first directive of a wrapped line such as "{soc}{c: Refrain}"
			String content = trimmed.substring(1, trimmed.indexOf('}')).trim();
			int end = 0;
			while (end < content.length() && content.charAt(end) != ':' && !Character.isWhitespace(content.charAt(end))) {
				end++;
			}
			name = content.substring(0, end);
			if (end < content.length()) {
				raw = content.substring(end + 1);
			}
			tag = parseTag(name);
		} else if (trimmed.charAt(0) == '#') {
			tag = ChordProTag.COMMENT;
		} else if (trimmed.charAt(0) == '^') {
			tag = ChordProTag.COLOR;
		} else if (TAB_PATTERN.matcher(this.text).matches()) {
			tag = ChordProTag.TEXT_TAB;
		} else if (isHeader(trimmed)) {
			tag = ChordProTag.HEADER;
		} else {
			tag = ChordProTag.TEXT;
		}
	}

	private static boolean isHeader(String trimmed) {
		Matcher matcher = HEADER_PATTERN.matcher(trimmed);
		if (!matcher.matches()) {
			return false;
		}
		// "[Am]" alone on a line is a chord, not a header
		String header = matcher.group(1) != null ? matcher.group(1) : matcher.group(2);
		return !ChordDef.isValidChordName(header.trim());
	}

	/**
	 * @return Value of a directive, trimmed, or the text of any other line
	 */
	public String getValue() {
		if (name == null) {
			return text;
		}
		return raw == null ? null : raw.trim();
	}

	public boolean hasValue() {
		String value = getValue();
		return value != null && !value.isEmpty();
	}

	/**
	 * Sets the value of a directive line and writes it into the text; null leaves the directive
	 * without a value. Other lines get the value as text.
	 */
	public void setValue(String value) {
		if (name == null) {
			setText(value);
			return;
		}
		String tagName = name;
		setText(formatTag(tagName, value));
	}

	/**
	 * @return Part of the value before the first ';', the whole value if there is none
	 */
	public String getLabel() {
		String value = getValue();
		if (value == null) {
			return null;
		}
		int pos = value.indexOf(';');
		return pos < 0 ? value : value.substring(0, pos).trim();
	}

	/**
	 * @return Name inside "[...]" or before ':' of a header line, null for other lines
	 */
	public String getHeaderText() {
		if (tag != ChordProTag.HEADER) {
			return null;
		}
		Matcher matcher = HEADER_PATTERN.matcher(text.trim());
		if (!matcher.matches()) {
			return null;
		}
		return matcher.group(1) != null ? matcher.group(1).trim() : matcher.group(2).trim();
	}

	/**
	 * @return Length of the text, or of the chords if they reach further
	 */
	public int getLength() {
		int length = text.length();
		if (chordPositions != null) {
			for (ChordPosition chordPosition : chordPositions) {
				length = Math.max(length, chordPosition.getEnd());
			}
		}
		return length;
	}

	/**
	 * @return Length of the lyrics in the line: the text without chord names, their brackets and
	 *         surrounding blanks
	 */
	public int getTextLength() {
		StringBuilder lyrics = new StringBuilder(text);
		if (chordPositions != null) {
			// from the last chord backwards, so earlier positions stay valid
			for (int i = chordPositions.size() - 1; i >= 0; i--) {
				ChordPosition chordPosition = chordPositions.get(i);
				int start = chordPosition.getStart();
				int end = Math.min(chordPosition.getEnd(), lyrics.length());
				if (chordPosition.type == ChordPosition.TYPE_BRACKET && start > 0 && end < lyrics.length()) {
					start--;
					end++;
				}
				if (start >= 0 && start <= end) {
					lyrics.delete(start, end);
				}
			}
		}
		return lyrics.toString().trim().length();
	}

	/**
	 * @return Number of text lines this line stands for, with the lines merged into it
	 */
	public int getLineCount() {
		return mergedLines == null || mergedLines.isEmpty() ? 1 : mergedLines.size();
	}

	/**
	 * Kind of the line as the renderer handles it: 2 comment, 3 stage command, 4 color, 5 header,
	 * 6 image, 7 not shown, 8 link, 9 text, 10 PDF, 11 picking pattern, 12 named section, 13 tab,
	 * 14 section start or end.
	 */
	public int getType() {
		switch (tag) {
			case CHORD_PRO_COMMENT:
			case CHORD_PRO_COMMENT_BOX:
			case CHORD_PRO_COMMENT_ITALIC:
			case COMMENT:
				return 2;
			case CHORD_PRO_X_SCROLL_TIME:
			case CHORD_PRO_X_SCROLL_BREAK:
			case CHORD_PRO_X_MIDI:
				return 3;
			case CHORD_PRO_BACKGROUND:
			case CHORD_PRO_TEXT_COLOR:
				return 4;
			case HEADER:
				return 5;
			case CHORD_PRO_X_IMAGE:
				return 6;
			case CHORD_PRO_X_HREF:
				return 8;
			case TEXT:
			case TEXT_BLANK:
			case CHORD_PRO_HIGHLIGHT:
				return 9;
			case CHORD_PRO_X_PDF:
				return 10;
			case CHORD_PRO_X_PICKING_PATTERN:
				return 11;
			case CHORD_PRO_BRIDGE:
			case CHORD_PRO_CHORUS:
			case CHORD_PRO_INTERLUDE:
			case CHORD_PRO_PRE_CHORUS:
			case CHORD_PRO_TAB:
			case CHORD_PRO_VERSE:
				return 12;
			case TEXT_TAB:
			case TEXT_TAB_HEADER:
				return 13;
			case CHORD_PRO_START_OF_BRIDGE:
			case CHORD_PRO_START_OF_CHORUS:
			case CHORD_PRO_START_OF_INTERLUDE:
			case CHORD_PRO_START_OF_PRE_CHORUS:
			case CHORD_PRO_START_OF_TAB:
			case CHORD_PRO_START_OF_VERSE:
			case CHORD_PRO_END_OF_BRIDGE:
			case CHORD_PRO_END_OF_CHORUS:
			case CHORD_PRO_END_OF_INTERLUDE:
			case CHORD_PRO_END_OF_PRE_CHORUS:
			case CHORD_PRO_END_OF_TAB:
			case CHORD_PRO_END_OF_VERSE:
			case CHORD_PRO_NEW_PAGE:
				return 14;
			default:
				return 7;
		}
	}

	public boolean isBlockStart() {
		return endTagOf(tag) != null;
	}

	/**
	 * @return True for directive lines
	 */
	public boolean isTag() {
		return name != null;
	}

	public boolean isComment() {
		return getType() == 2;
	}

	public boolean isEmptyLine() {
		return tag == ChordProTag.TEXT_BLANK;
	}

	/**
	 * @return True for lines the parser may find chords in
	 */
	public boolean canContainChords() {
		return tag == ChordProTag.TEXT || tag == ChordProTag.HEADER
				|| tag == ChordProTag.TEXT_TAB || tag == ChordProTag.TEXT_TAB_HEADER;
	}

	public boolean hasChords() {
		return chordPositions != null && !chordPositions.isEmpty();
	}

	/**
	 * @return True for a text line of chords only, written above the lyrics
	 */
	public boolean isChordLine() {
		return tag == ChordProTag.TEXT && hasChords() && ChordPosition.chordLineType(chordPositions) == 1;
	}

	/**
	 * @return True for a text line without chords
	 */
	public boolean isLyricsLine() {
		return tag == ChordProTag.TEXT && !hasChords();
	}

	public boolean isVirtual() {
		return Boolean.TRUE.equals(transientLine);
	}

	public boolean hasSourceLine() {
		return sourceLine != null;
	}

	public void addTransientLine(SongLine line) {
		if (transientLines == null) {
			transientLines = new ArrayList<>();
		}
		transientLines.add(line);
	}

	/**
	 * Merges a following line into this one, such as the lyrics into the chord line above them.
	 */
	public void merge(SongLine line) {
		if (mergedLines == null) {
			mergedLines = new ArrayList<>();
		}
		if (mergedLines.isEmpty()) {
			mergedLines.add(this);
		}
		mergedLines.add(line);
	}

	public boolean hasMergedLine() {
		return mergedLines != null && !mergedLines.isEmpty();
	}

	/**
	 * @return True for a line of several directives, such as "{soc}{c: Refrain}"
	 */
	public boolean isWrapped() {
		return name != null && text.trim().indexOf('}') < text.trim().length() - 1;
	}

	/**
	 * @return The directives of a wrapped line, each a line of its own; the first one writes the
	 *         whole text
	 */
	public List<SongLine> getWrappedLines() {
		List<SongLine> lines = new ArrayList<>();
		String rest = text.trim();
		while (!rest.isEmpty()) {
			int end = rest.indexOf('}');
			String part = end < 0 ? rest : rest.substring(0, end + 1);
			SongLine line = new SongLine(part);
			line.transientLine = Boolean.TRUE;
			if (lines.isEmpty()) {
				line.sourceLine = this;
			}
			lines.add(line);
			rest = end < 0 ? "" : rest.substring(end + 1).trim();
		}
		return lines;
	}

	/**
	 * @return Colors of this text line from its color line, the marks of a color line itself,
	 *         null for other lines without a color line
	 */
	public ColorRangeTracker getColorTracker() {
		if (colorInfo == null && colorLine != null) {
			colorInfo = new ColorRangeTracker(colorLine.text, this);
		} else if (colorInfo == null && tag == ChordProTag.COLOR) {
			colorInfo = new ColorRangeTracker(text, null);
		}
		return colorInfo;
	}

	/**
	 * Sets the marks of a color line.
	 */
	public void setColorString(String colorString) {
		setText(colorString);
	}

	/**
	 * @return The line this one stands for: the text line a virtual line was taken from, or the
	 *         header a transient section tag was added for; null for other lines
	 */
	public SongLine getLinkedLine() {
		return sourceLine != null ? sourceLine : headerLine;
	}

	public boolean hasLinkedLine() {
		return getLinkedLine() != null;
	}

	/**
	 * @return True for a tab line holding the tab lines merged into it
	 */
	public boolean isTabGroup() {
		return hasMergedLine() && (tag == ChordProTag.TEXT_TAB || tag == ChordProTag.TEXT_TAB_HEADER);
	}

	/**
	 * @return True for a chord line holding the lyrics below it
	 */
	public boolean isChordLyricGroup() {
		return hasMergedLine() && !isTabGroup() && mergedLines.size() == 2 && mergedLines.get(0).isChordLine();
	}

	/**
	 * @return True for a line that starts a section: a start tag such as "{soc}" or a section
	 *         directive such as "{chorus: Refrain}"
	 */
	public boolean isSection() {
		return isBlockStart() || getType() == 12;
	}

	/**
	 * @return True for lines that end a section or start a new one: start and end tags, section
	 *         directives, new page and header lines
	 */
	public boolean isSectionBreak() {
		int type = getType();
		return type == 14 || type == 12 || tag == ChordProTag.HEADER;
	}

	/**
	 * @return True for a text that names a paragraph (a section), like "[Chorus]" or "Chorus:"
	 */
	public static boolean isParagraph(String text) {
		return text != null && HEADER_PATTERN.matcher(text).matches();
	}

	/**
	 * @return True for a blank line, which starts a new paragraph
	 */
	public boolean isNewParagraph() {
		return isEmptyLine();
	}

	/**
	 * @return Name of a section: the label of a section directive or the text of a header, null
	 *         for other lines and directives without a value
	 */
	public String getSectionName() {
		if (tag == ChordProTag.HEADER) {
			return getHeaderText();
		}
		return isTag() ? getLabel() : null;
	}

	public boolean hasSectionName() {
		String sectionName = getSectionName();
		return sectionName != null && !sectionName.isEmpty();
	}

	/**
	 * Names a section: the value of a directive, the text inside the brackets of a header.
	 */
	public void setSectionName(String sectionName) {
		if (isTag()) {
			setValue(sectionName);
		} else if (tag == ChordProTag.HEADER) {
			setText("[" + sectionName + "]");
		}
	}

	/**
	 * @return True if chords are written in brackets inside the lyrics, as in "[Am]Hello"
	 */
	public boolean hasInlineChords() {
		return hasChords() && ChordPosition.chordLineType(chordPositions) != ChordPosition.TYPE_PLAIN;
	}

	/**
	 * Splits a line with chords in brackets into a chord line above a lyrics line: each chord
	 * stands above the syllable it was written before. "[Am]Hello [G]world" gives "Am    G" and
	 * "Hello world". Lyrics without any text give the chord line only.
	 */
	public List<SongLine> splitChords() {
		StringBuilder chords = new StringBuilder();
		StringBuilder lyrics = new StringBuilder();
		int copied = 0;
		if (chordPositions != null) {
			for (ChordPosition chordPosition : chordPositions) {
				int start = chordPosition.getStart();
				int end = chordPosition.getEnd();
				boolean bracket = chordPosition.type == ChordPosition.TYPE_BRACKET && start > 0 && end < text.length();
				if (bracket) {
					start--;
					end++;
				}
				if (start < copied) {
					continue;
				}
				lyrics.append(text, copied, start);
				copied = end;
				// a chord that would touch the one before is moved one blank further
				if (chords.length() > 0 && chords.length() >= lyrics.length()) {
					chords.append(' ');
				}
				while (chords.length() < lyrics.length()) {
					chords.append(' ');
				}
				chords.append(bracket ? text.substring(start + 1, end - 1) : text.substring(start, end));
			}
		}
		lyrics.append(text.substring(Math.min(copied, text.length())));
		List<SongLine> lines = new ArrayList<>();
		lines.add(new SongLine(chords.toString()));
		if (!lyrics.toString().trim().isEmpty()) {
			lines.add(new SongLine(lyrics.toString()));
		}
		return lines;
	}

	/**
	 * Replaces a chord in the line. The chords are compared as shown, moved by the transpose
	 * steps of the song; the new chord is written back in the key of the text.
	 *
	 * @return True if the line changed
	 */
	public boolean replaceChord(ChordDef oldChord, ChordDef newChord, int transpose) {
		if (!hasChords() || oldChord == null || newChord == null) {
			return false;
		}
		boolean changed = false;
		// from the last chord backwards, so earlier positions stay valid
		for (int i = chordPositions.size() - 1; i >= 0; i--) {
			ChordPosition chordPosition = chordPositions.get(i);
			ChordDef shown = new ChordDef(chordPosition.getChord());
			shown.transpose(transpose);
			if (!shown.equals(oldChord)) {
				continue;
			}
			ChordDef written = new ChordDef(newChord);
			written.transpose(-transpose);
			String name = written.getName();
			int shift = name.length() - chordPosition.text.length();
			text = text.substring(0, chordPosition.getStart()) + name + text.substring(Math.min(chordPosition.getEnd(), text.length()));
			chordPosition.text = name;
			chordPosition.chord = written;
			chordPosition.override = null;
			for (int j = i + 1; j < chordPositions.size(); j++) {
				chordPositions.get(j).shift(shift);
			}
			changed = true;
		}
		return changed;
	}

	@Override
	public String toString() {
		return "SongLine{" + tag + ", '" + text + "', line " + lineNumber + "}";
	}
}
