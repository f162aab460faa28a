/*
 * Models a picking pattern as a list of note events, each with a position, an articulation, a note
 * value and string numbers, plus its bar meter, type code and instrument. Several getters fill in
 * defaults on first use: a null note list becomes an empty one, a null instrument reads as
 * "guitar", and the string count and technique list are computed once and cached in fields. The
 * notes drive the derived views: available strings, finest note value, validity for a tuning,
 * detected techniques and the compact code in toString. Equality and hashing ignore alias,
 * favorite, sort order, description and the caches.
 */
package unnamed;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public final class PickingPattern {
    public static final PatternType DEFAULT_PATTERN_TYPE = PatternType.PP44_401;
    public static final int DEFAULT_STRINGS = 2;
    public String alias;
    public final NoteValue barType;
    public final int barTypeBeats;
    public String description;
    /** the name the pattern list shows: the label of its name key */
    public String displayName;
    public boolean favorite;
    /**
     * Null means guitar; getInstrument, getTuning, getTuningId and isStandardStringed all read it
     * that way.
     */
    public String instrument;
    /**
     * May be null; getNotes replaces null with an empty list.
     */
    public List notes;
    public final String nameOfficial;
    public final PatternType patternType;
    public Integer sortOrder;
    public final int type;
    public Integer minStrings;
    /**
     * Cache for getStringCount; null means it has not been computed yet.
     */
    public Integer strings;
    /**
     * Cache for getTechniques; null means the techniques have not been detected yet.
     */
    public ArrayList techniques;

    public PickingPattern(PatternType nameInternal, String nameOfficial, int type, int barTypeBeats, NoteValue barType, ArrayList notes) {
        this.patternType = nameInternal;
        this.nameOfficial = nameOfficial;
        this.type = type;
        this.barTypeBeats = barTypeBeats;
        this.barType = barType;
        this.notes = notes;
    }

    /**
     * Collects the strings usable by notes that apply to i, in two passes over the notes. The
     * first pass takes the string of every single-string note. The second looks at notes with
     * several candidate strings and adds the note's own string index only when none of its
     * candidates is in the given set, which may be null, or already collected. For example, single
     * notes on 1 and 3 give {1, 3}; a note with candidates {3, 4} is then skipped, while one with
     * {4, 5} adds its string index.
     */
    public final HashSet getStringsAvailable(int i, HashSet hashSet) {
        Integer num;
        HashSet available = new HashSet();
        Iterator it = getNotes().iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            if (!hasNext) {
                break;
            }
            NoteEvent noteEvent = (NoteEvent) it.next();
            if (!noteEvent.appliesTo(i)) {
                continue;
            } else {
                int[] noteStrings = noteEvent.strings;
                // Notes with no strings, or with several, yield null here and add nothing in the
                // first pass.
                if (ArrayUtil.isNotEmpty(noteStrings) && noteStrings.length == 1) {
                    num = Integer.valueOf(noteStrings[0]);
                } else {
                    num = null;
                }
                if (num != null) {
                    available.add(num.intValue());
                }
            }
        }
        Iterator it2 = getNotes().iterator();
        loop1:
        while (it2.hasNext()) {
            NoteEvent noteEvent2 = (NoteEvent) it2.next();
            if (noteEvent2.appliesTo(i)) {
                int[] noteStrings2 = noteEvent2.strings;
                if (ArrayUtil.isNotEmpty(noteStrings2) && noteStrings2.length > 1) {
                    int[] candidates = ArrayUtil.EMPTY_INT_ARRAY;
                    if (ArrayUtil.isNotEmpty(noteStrings2) && noteStrings2.length > 1) {
                        int length = noteStrings2.length;
                        candidates = ArrayUtil.copyOf(noteStrings2, length);
                    }
                    for (int candidate : candidates) {
                        if ((hashSet != null && hashSet.contains(candidate)) || available.contains(candidate)) {
                            // A single clash with an excluded or already collected string rules
                            // out the whole note.
                            continue loop1;
                        }
                    }
                    available.add(noteEvent2.getStringIndex());
                }
            }
        }
        return available;
    }

    /**
     * Builds a new pattern with the same identity, meter, instrument, alias, sort order and
     * favorite flag, and a new note list. description, displayName, minStrings and the cached
     * strings and techniques stay unset on the copy, so its count and techniques are derived again
     * from the copied notes.
     */
    public final PickingPattern copy() {
        ArrayList arrayList = new ArrayList();
        for (NoteEvent noteEvent : (List<NoteEvent>) getNotes()) {
            Articulation articulation = noteEvent.articulation;
            NoteValue noteValue = noteEvent.noteValue;
            int position = noteEvent.position;
            // A single-string P note is rebuilt with the same position, articulation and note
            // value, using the fixed arguments 2 and 1 instead of its own strings.
            if (articulation == Articulation.P && noteEvent.isSingleString()) {
                arrayList.add(new NoteEvent(position, articulation, noteValue, 2, 1));
            } else {
                NoteEvent copy = new NoteEvent();
                copy.position = position;
                copy.articulation = articulation;
                copy.noteValue = noteValue;
                int[] copiedStrings = ArrayUtil.copy(noteEvent.strings);
                copy.strings = copiedStrings;
                for (int i = 0; i < copiedStrings.length; i++) {
                    if (copiedStrings[i] < 0) {
                        // Negative string numbers move one step further from zero, so -1 becomes
                        // -2 and -3 becomes -4; zero and positive numbers are kept.
                        copiedStrings[i] = copiedStrings[i] - 1;
                    }
                }
                arrayList.add(copy);
            }
        }
        int barTypeBeats = this.barTypeBeats;
        NoteValue barType = this.barType;
        PickingPattern pickingPattern = new PickingPattern(this.patternType, this.nameOfficial, this.type, barTypeBeats, barType, arrayList);
        pickingPattern.instrument = this.instrument;
        pickingPattern.alias = this.alias;
        pickingPattern.sortOrder = this.sortOrder;
        pickingPattern.favorite = this.favorite;
        return pickingPattern;
    }

    public final NoteValue getMaxBarType() {
        NoteValue noteValue;
        NoteValue barType = this.barType;
        Iterator it = getNotes().iterator();
        while (it.hasNext()) {
            NoteValue noteValue2 = ((NoteEvent) it.next()).noteValue;
            // A note finer than the bar type (a higher denominator) makes the result: the step
            // the notes' positions count. With no notes, barType is returned.
            if (noteValue2.value > barType.value) {
                // For example, a bar type of value 4 with notes of value 8 and then 16 ends with
                // 16, while notes of value 2 leave it at 4.
                noteValue = noteValue2;
            } else {
                noteValue = barType;
            }
            barType = noteValue;
        }
        return barType;
    }

    /**
     * Returns a Grip on an E chord voicing with an offset array whose length depends on the
     * instrument: four entries for ukulele, five for banjo5, and six for anything else, including
     * a pattern with no instrument set.
     */
    public final Grip getTuning() {
        int[] offsets;
        if (getInstrument().equals("ukulele")) {
            offsets = new int[]{0, 0, 0, 3};
        } else if (getInstrument().equals("banjo5")) {
            offsets = new int[]{5, 2, 0, 0, 0};
        } else {
            offsets = new int[]{0, 2, 2, 0, 0, 0};
        }
        return new Grip(new ChordVoicing("E"), offsets);
    }

    /** the key of the pattern's label (App.labels): its official name */
    public final String getNameKey() {
        return nameOfficial;
    }

    public final String getInstrument() {
        String str = this.instrument;
        if (str != null) {
            return str;
        }
        // Default used when no instrument is set; every instrument test in this class goes through
        // this getter.
        return "guitar";
    }

    /**
     * Two patterns match when bar beats, pattern type, official name, type, instrument (compared
     * null-safely), bar type and note lists all match.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof PickingPattern) && this.barTypeBeats == ((PickingPattern) obj).barTypeBeats && this.patternType == ((PickingPattern) obj).patternType && this.nameOfficial.equals(((PickingPattern) obj).nameOfficial) && this.type == ((PickingPattern) obj).type && Objects.equals(this.instrument, ((PickingPattern) obj).instrument) && this.barType == ((PickingPattern) obj).barType && this.notes.equals(((PickingPattern) obj).notes)) {
            return true;
        }
        return false;
    }

    public final List getNotes() {
        if (this.notes == null) {
            this.notes = new ArrayList();
        }
        return this.notes;
    }

    /**
     * Counts the distinct non-null string indices across the notes; for example, notes on strings
     * 5, 3 and 5 plus one with no index give 2. The count is computed once, so later edits to the
     * notes don't change it until strings is set back to null.
     */
    public final int getStringCount() {
        if (this.strings == null) {
            HashSet hashSet = new HashSet();
            for (NoteEvent noteEvent : (List<NoteEvent>) getNotes()) {
                if (noteEvent.getStringIndex() != null) {
                    hashSet.add(noteEvent.getStringIndex());
                }
            }
            this.strings = Integer.valueOf(hashSet.size());
        }
        return this.strings.intValue();
    }

    /**
     * Joins the technique labels with ", " in the order getTechniques gives; the result is empty
     * when there are none.
     */
    public final String getTechniquesText() {
        StringBuilder sb = new StringBuilder();
        for (Technique technique : (List<Technique>) getTechniques()) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(technique.label);
        }
        return sb.toString();
    }

    /**
     * Mixes the same fields that equals compares, so equal patterns hash alike; a null instrument
     * contributes 0.
     */
    public final int hashCode() {
        int hashCode = this.patternType.hashCode() * 31;
        String str = this.nameOfficial;
        int hashCode2 = (hashCode + str.hashCode()) * 961;
        int type = this.type;
        String str2 = this.instrument;
        return this.notes.hashCode() + ((this.barType.hashCode() + ((((((Strings2.hashOf(type) + hashCode2) * 31) + (str2 != null ? str2.hashCode() : 0)) * 31) + this.barTypeBeats) * 31)) * 31);
    }

    /**
     * Detects the pattern's techniques once and caches them. It starts from the catalog's styles
     * for the pattern type and groups the notes by position, in ascending order. It then applies
     * either the banjo rules or the rules for all other instruments to those groups.
     */
    public final List getTechniques() {
        if (this.techniques == null) {
            EnumMap enumMap = FingerStyleCatalog.patternStyles;
            EnumSet result = EnumSet.noneOf(Technique.class);
            PatternType pickingPattern2 = this.patternType;
            Set set = (Set) FingerStyleCatalog.patternStyles.get(pickingPattern2);
            if (set != null) {
                result.addAll(set);
            }
            // group the notes by their position, in order
            TreeMap treeMap = new TreeMap();
            for (NoteEvent noteEvent : (List<NoteEvent>) getNotes()) {
                Articulation articulation = noteEvent.articulation;
                int position = noteEvent.position;
                // Notes without an articulation stay out of the groups, and so out of every rule
                // below.
                if (articulation != null) {
                    List list = (List) treeMap.get(Integer.valueOf(position));
                    if (list == null) {
                        list = new ArrayList();
                        treeMap.put(Integer.valueOf(position), list);
                    }
                    list.add(noteEvent);
                }
            }
            ArrayList arrayList = new ArrayList(treeMap.values());
            if ("banjo5".equals(getInstrument())) {
                StringBuilder sb = new StringBuilder();
                boolean allSingle = true;
                for (List group : (List<List>) arrayList) {
                    // On banjo, a group of several notes that includes at least one P note counts
                    // as a pinch.
                    if (group.size() > 1) {
                        Iterator it = group.iterator();
                        int fingers = 0;
                        while (it.hasNext()) {
                            if (((NoteEvent) it.next()).articulation != Articulation.P) {
                                fingers++;
                            }
                        }
                        if (fingers < group.size()) {
                            result.add(Technique.PINCH);
                        }
                    }
                    allSingle &= group.size() == 1;
                    // Each group adds the articulation name of its first note, building a string
                    // such as PIMPIM for the roll checks.
                    sb.append(((NoteEvent) group.get(0)).articulation.name());
                }
                // Rolls are sought only when every position holds one note, the catalog gave no
                // clawhammer, and there are at least six positions. The first six letters are then
                // matched against the rotations of PIM for a forward roll or MIP for a backward
                // roll.
                if (allSingle && !result.contains(Technique.CLAWHAMMER) && sb.length() >= 6) {
                    String substring = sb.substring(0, 6);
                    if (substring.equals("PIMPIM") || substring.equals("IMPIMP") || substring.equals("MPIMPI")) {
                        result.add(Technique.FORWARD_ROLL);
                    } else if (substring.equals("MIPMIP") || substring.equals("IPMIPM") || substring.equals("PMIPMI")) {
                        result.add(Technique.BACKWARD_ROLL);
                    } else if (sb.length() == 8 && (FingerStyleCatalog.isAlternating(0, sb) || FingerStyleCatalog.isAlternating(1, sb))) {
                        result.add(Technique.ALTERNATING_THUMB_ROLL);
                    }
                }
            } else {
                // Type 9 is the code that toString labels Travis.
                if (this.type == 9) {
                    result.add(Technique.TRAVIS);
                }
                HashSet bassStrings = new HashSet();
                int fingerTotal = 0;
                int thumbTotal = 0;
                int allSingle = 1;
                for (List group : (List<List>) arrayList) {
                    Iterator it2 = group.iterator();
                    int fingers = 0;
                    while (it2.hasNext()) {
                        if (((NoteEvent) it2.next()).articulation != Articulation.P) {
                            fingers++;
                        }
                    }
                    // A pinch here needs a P note together with exactly one non-P note at the same
                    // position, while three or more non-P notes in one group mark a block chord.
                    if (fingers < group.size() && fingers == 1) {
                        result.add(Technique.PINCH);
                    }
                    if (fingers >= 3) {
                        result.add(Technique.BLOCK_CHORD);
                    }
                    allSingle &= group.size() == 1 ? 1 : 0;
                    fingerTotal += fingers;
                    Iterator it3 = group.iterator();
                    while (it3.hasNext()) {
                        NoteEvent noteEvent2 = (NoteEvent) it3.next();
                        if (noteEvent2.articulation == Articulation.P) {
                            thumbTotal++;
                            // P notes are told apart by the text of their whole strings array, so
                            // [5] and [4] count as two bass strings.
                            bassStrings.add(Arrays.toString(noteEvent2.strings));
                        }
                    }
                }
                // For example, P notes on [5] and [4] plus any non-P note mark alternating bass.
                if (bassStrings.size() > 1 && fingerTotal > 0) {
                    result.add(Technique.ALTERNATING_BASS);
                }
                // Arpeggio needs one note per position and more non-P notes than P notes;
                // positions P, I, M, A give 3 against 1.
                if (allSingle != 0 && fingerTotal > thumbTotal) {
                    result.add(Technique.ARPEGGIO);
                }
            }
            // The list is built from the EnumSet, so it follows the enum's declaration order and
            // holds no duplicates.
            this.techniques = new ArrayList(result);
        }
        return this.techniques;
    }

    /**
     * Maps the instrument to a tuning name: banjo5 to banjo5Standard, ukulele to uke, and anything
     * else, including the default, to guitar.
     */
    public final Tuning getTuningId() {
        String instrument = getInstrument();
        if (!instrument.equals("banjo5")) {
            if (!instrument.equals("ukulele")) {
                return Tuning.byName("guitar");
            }
            return Tuning.byName("uke");
        }
        return Tuning.byName("banjo5Standard");
    }

    /**
     * Returns false for ukulele, banjo5 or a null tuning; for any other instrument, it is true
     * when the tuning has enough strings.
     */
    public final boolean isValidFor(Tuning tuning) {
        if (isStandardStringed() && tuning != null) {
            int i = 0;
            for (NoteEvent noteEvent : (List<NoteEvent>) getNotes()) {
                if (noteEvent.isSingleString() && noteEvent.articulation != Articulation.P) {
                    // The highest string reached by a single-string finger note, counted from 1.
                    // It must not exceed the tuning's string count.
                    i = Math.max(i, Math.abs(noteEvent.getStringIndex().intValue()) + 1);
                }
            }
            // For example, finger notes on strings 2 and -4 give 5, so a five-string tuning passes
            // and a four-string one fails. With no such notes, the count stays 0 and any tuning
            // passes.
            if (i <= tuning.strings.length) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * True for every instrument except ukulele and banjo5, so a pattern with no instrument counts
     * as standard.
     */
    public final boolean isStandardStringed() {
        String instrument = getInstrument();
        if (!"ukulele".equals(instrument) && !"banjo5".equals(instrument)) {
            return true;
        }
        return false;
    }

    /**
     * Builds a debug string whose pimaName encodes the notes. A note that opens a new position is
     * preceded by "_" and carries its string number with the sign dropped, and later notes at the
     * same position carry theirs too. Each token gets the articulation name through
     * Utils.concatStrings when there is one. A first note at position 0 gets neither "_" nor a
     * number, because lastPosition and countInGroup both start at 0. The code ends with "#" and
     * the last note's position.
     */
    public final String toString() {
        String valueOf = String.valueOf(this.patternType);
        StringBuilder sb = new StringBuilder();
        int lastPosition = 0;
        int countInGroup = 0;
        for (NoteEvent noteEvent : (List<NoteEvent>) getNotes()) {
            int position = noteEvent.position;
            String token = "";
            if (position != lastPosition) {
                sb.append("_");
                if (noteEvent.getStringIndex() != null) {
                    token = String.valueOf(Math.abs(noteEvent.getStringIndex().intValue()));
                }
                countInGroup = 0;
            } else if (countInGroup > 0) {
                token = String.valueOf(Math.abs(noteEvent.getStringIndex().intValue()));
            }
            lastPosition = noteEvent.position;
            countInGroup++;
            Articulation articulation = noteEvent.articulation;
            if (articulation != null) {
                token = Utils.concatStrings(articulation.name(), token);
            }
            sb.append(token);
        }
        String pimaName = sb.append("#").append(lastPosition).toString();
        String typeName;
        // Type codes 1 to 10 have labels, and any other code prints as "null".
        switch (this.type) {
            case 1:
                typeName = "UNKNOWN";
                break;
            case 2:
                typeName = "Basic";
                break;
            case 3:
                typeName = "Intermediate";
                break;
            case 4:
                typeName = "Advanced";
                break;
            case 5:
                typeName = "Variation";
                break;
            case 6:
                typeName = "Alternating";
                break;
            case 7:
                typeName = "Mey";
                break;
            case 8:
                typeName = "Rock";
                break;
            case 9:
                typeName = "Travis";
                break;
            case 10:
                typeName = "Ukulele";
                break;
            default:
                typeName = "null";
                break;
        }
        return "PickingPattern{nameInternal=" + valueOf + ", pimaName=" + pimaName + "', nameOfficial='" + this.nameOfficial + "', type=" + typeName + ", favorite=" + this.favorite + ", strings=" + this.strings + ", barTypeBeats=" + this.barTypeBeats + ", barTypNoteValue=" + String.valueOf(this.barType) + ", minStrings=" + this.minStrings + ", instrument='" + this.instrument + "'}";
    }
}
