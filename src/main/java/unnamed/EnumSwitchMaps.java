/*
 * Builds a set of static int tables, each indexed by the ordinal, or array position, of one enum
 * and holding a small positive label for the constants listed in the static block. Each table is
 * sized from its enum's values(), or from an array method of IntEnumValues, IntEnumTypes or
 * IntEnumKinds, so there is a slot for every element, and slots that are never written keep the
 * int default 0. The static block runs once, on first initialization of the class, and allocates
 * and fills the tables in the order they appear. Each entry is written inside its own try, so a
 * NoSuchFieldError on one constant leaves only that slot at 0 and the remaining entries are still
 * written. Reading table[value.ordinal()] then yields the label, or 0 for any constant the block
 * does not list.
 */
package unnamed;

import de.ralribex.chords.model.MergeResult;
import de.ralribex.chords.quiz.model.QuizInput;
import de.ralribex.chords.quiz.model.QuizOutput;
import de.ralribex.chords.quiz.model.QuizSubject;
import de.ralribex.chords.setlist.model.SetListAction;
import de.ralribex.chords.song.model.AppTheme;
import de.ralribex.chords.song.model.SongStyleElement;
import de.ralribex.chords.song.model.SongbookMode;

/**
 * Lookup tables mapping enum ordinals to switch case labels.
 */
public abstract class EnumSwitchMaps {
    /**
     * This is the only table allocated in its declaration. Static field initializers and the
     * static block run in textual order, so the array already exists when the block writes to it.
     * The block writes indices 0 to 14, so Selection must have at least 15 constants. A shorter
     * enum would raise ArrayIndexOutOfBoundsException, which the NoSuchFieldError clauses do not
     * catch, and class initialization would then fail with ExceptionInInitializerError.
     */
    public static final int[] $SwitchMap$unnamed$Selection = new int[Selection.values().length];
    /**
     * This field and the ones after it are blank finals. Each is assigned exactly once inside the
     * static block, before any of its elements are written. The language requires that order: an
     * element write placed ahead of the allocation would not compile, because the field would not
     * yet be definitely assigned.
     */
    public static final int[] $SwitchMap$de$ralribex$chords$quiz$model$QuizOutput;
    public static final int[] $SwitchMap$de$ralribex$chords$quiz$model$QuizInput;
    /**
     * The three intEnumValues tables are sized by three different IntEnumValues methods
     * (_values$2, _values and _values$1). Each table has the length of its own method's array, and
     * its indices are positions in that array.
     */
    public static final int[] intEnumValuesSwitchMap2;
    public static final int[] intEnumValuesSwitchMap;
    /**
     * This table and intEnumTypesSwitchMap1 take their lengths from two different IntEnumTypes
     * methods, _values and _values$1. Their label layouts differ: this one maps positions 0 to 5
     * straight to labels 1 to 6, while the other one is filled out of order.
     */
    public static final int[] intEnumTypesSwitchMap;
    public static final int[] $SwitchMap$de$ralribex$chords$model$MergeResult;
    public static final int[] $SwitchMap$de$ralribex$chords$quiz$model$QuizSubject;
    /**
     * The StoreGroup labels are not in ordinal order. They rise from 1 to 29 in the order the
     * statements appear, while the indices jump around. Ordinals 4 and 26 are never written, so
     * they read 0.
     */
    public static final int[] $SwitchMap$unnamed$StoreGroup;
    public static final int[] $SwitchMap$de$ralribex$chords$song$model$SongStyleElement;
    public static final int[] $SwitchMap$de$ralribex$chords$song$model$SongbookMode;
    public static final int[] $SwitchMap$de$ralribex$chords$song$model$AppTheme;
    public static final int[] $SwitchMap$de$ralribex$chords$setlist$model$SetListAction;
    /**
     * Ordinal 0 of Setting is never written, so it reads 0. Ordinals 1 to 16 read back their own
     * index, and ordinals 17 to 21 are shifted, as worked out at the block for this table.
     */
    public static final int[] $SwitchMap$unnamed$Setting;
    public static final int[] intEnumValuesSwitchMap1;
    /**
     * Positions 0 to 7 are each written exactly once, with labels 1 to 8 in a permuted order. This
     * makes a full one-to-one mapping for the first eight positions.
     */
    public static final int[] intEnumKindsSwitchMap;
    public static final int[] intEnumTypesSwitchMap1;
    /**
     * The table name says Feature, but its length comes from ProFeature.values(). It holds 45
     * labels spread over ordinals 1 to 45. Ordinal 0 is left at 0.
     */
    public static final int[] $SwitchMap$unnamed$Feature;

    static {
        // NoSuchFieldError is a LinkageError raised when a referenced static field cannot be found
        // at run time. Giving every entry its own try and empty catch limits any such failure to
        // the single slot being written. The block then continues with the next entry.
        try {
            // For Selection each label is the ordinal plus one: ordinal 0 gets 1, ordinal 7 gets 8
            // and ordinal 14 gets 15.
            $SwitchMap$unnamed$Selection[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Selection[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Selection[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Selection[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Selection[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Selection[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Selection[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Selection[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Selection[8] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Selection[9] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Selection[10] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Selection[11] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Selection[12] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Selection[13] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Selection[14] = 15;
        } catch (NoSuchFieldError e) {}
        // From here on, the tables for named enums find their index through ordinal(). If
        // QuizOutput's constants are reordered, each constant's slot moves with it but keeps the
        // same label. Labels 1 to 6 follow the order listed here, so Tone always reads 6, whatever
        // its position in the enum.
        $SwitchMap$de$ralribex$chords$quiz$model$QuizOutput = new int[QuizOutput.values().length];
        try {
            // QuizOutput.Fretboard and QuizInput.Fretboard are constants of two different enums.
            // Each is written into its own table, so both can carry label 1 without clashing.
            $SwitchMap$de$ralribex$chords$quiz$model$QuizOutput[QuizOutput.Fretboard.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizOutput[QuizOutput.Piano.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizOutput[QuizOutput.Scale.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizOutput[QuizOutput.Staff.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizOutput[QuizOutput.Text.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizOutput[QuizOutput.Tone.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        // Only four QuizInput constants are labelled, 1 to 4: Fretboard, Microphone, List and
        // Piano. If values() returns more than four, the extra ordinals stay 0.
        $SwitchMap$de$ralribex$chords$quiz$model$QuizInput = new int[QuizInput.values().length];
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizInput[QuizInput.Fretboard.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizInput[QuizInput.Microphone.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizInput[QuizInput.List.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizInput[QuizInput.Piano.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // The length comes from IntEnumValues._values$2(). Positions 0 to 6 get labels 1 to 7, one
        // above their index, so that array must have at least 7 elements, or an uncaught index
        // exception ends initialization.
        intEnumValuesSwitchMap2 = new int[IntEnumValues._values$2().length];
        try {
            intEnumValuesSwitchMap2[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumValuesSwitchMap2[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumValuesSwitchMap2[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumValuesSwitchMap2[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumValuesSwitchMap2[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumValuesSwitchMap2[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumValuesSwitchMap2[6] = 7;
        } catch (NoSuchFieldError e) {}
        // The length comes from IntEnumValues._values(). Positions 0 to 5 get labels 1 to 6, so
        // the array needs at least 6 elements. Any position from 6 upward stays 0.
        intEnumValuesSwitchMap = new int[IntEnumValues._values().length];
        try {
            intEnumValuesSwitchMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumValuesSwitchMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumValuesSwitchMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumValuesSwitchMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumValuesSwitchMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumValuesSwitchMap[5] = 6;
        } catch (NoSuchFieldError e) {}
        // The length comes from IntEnumTypes._values(), and the same index-plus-one rule applies
        // to positions 0 to 5. For example, position 3 reads 4.
        intEnumTypesSwitchMap = new int[IntEnumTypes._values().length];
        try {
            intEnumTypesSwitchMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumTypesSwitchMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumTypesSwitchMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumTypesSwitchMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumTypesSwitchMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumTypesSwitchMap[5] = 6;
        } catch (NoSuchFieldError e) {}
        // MergeResult gets labels 1 to 5 in the order listed. For example, a DifferentTunings
        // value reads 4, and Error reads 5. Any MergeResult constant not named here reads 0.
        $SwitchMap$de$ralribex$chords$model$MergeResult = new int[MergeResult.values().length];
        try {
            $SwitchMap$de$ralribex$chords$model$MergeResult[MergeResult.OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$model$MergeResult[MergeResult.NothingToMerge.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$model$MergeResult[MergeResult.DifferentTypes.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$model$MergeResult[MergeResult.DifferentTunings.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$model$MergeResult[MergeResult.Error.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // QuizSubject constants are labelled 1 to 5 in listed order: Interval 1, Note 2, Chord 3,
        // Scale 4, ScaleDegree 5. QuizSubject.Scale and QuizOutput.Scale live in separate tables,
        // so their labels, 4 and 3, are independent of each other.
        $SwitchMap$de$ralribex$chords$quiz$model$QuizSubject = new int[QuizSubject.values().length];
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizSubject[QuizSubject.Interval.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizSubject[QuizSubject.Note.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizSubject[QuizSubject.Chord.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizSubject[QuizSubject.Scale.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizSubject[QuizSubject.ScaleDegree.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // The labels increase with statement order, not with the index. Ordinal 28 gets 1, ordinal
        // 29 gets 2 and ordinal 27 gets 3, while ordinals 0 and 1 come near the end with 28 and
        // 29. Writing 29 entries across indices 0 to 30 leaves ordinals 4 and 26 at 0.
        $SwitchMap$unnamed$StoreGroup = new int[StoreGroup.values().length];
        try {
            $SwitchMap$unnamed$StoreGroup[28] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
            $SwitchMap$unnamed$StoreGroup[29] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
            $SwitchMap$unnamed$StoreGroup[27] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
            $SwitchMap$unnamed$StoreGroup[17] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
            $SwitchMap$unnamed$StoreGroup[18] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
            $SwitchMap$unnamed$StoreGroup[25] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
            $SwitchMap$unnamed$StoreGroup[13] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
            $SwitchMap$unnamed$StoreGroup[23] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
            $SwitchMap$unnamed$StoreGroup[12] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
            $SwitchMap$unnamed$StoreGroup[20] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
            $SwitchMap$unnamed$StoreGroup[22] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
            $SwitchMap$unnamed$StoreGroup[7] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
            $SwitchMap$unnamed$StoreGroup[8] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
            $SwitchMap$unnamed$StoreGroup[10] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
            $SwitchMap$unnamed$StoreGroup[9] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
            $SwitchMap$unnamed$StoreGroup[19] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
            $SwitchMap$unnamed$StoreGroup[21] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
            // Index 30 is the largest written for StoreGroup. It sets the minimum size of
            // StoreGroup.values() at 31 constants for initialization to finish.
            $SwitchMap$unnamed$StoreGroup[30] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
            $SwitchMap$unnamed$StoreGroup[24] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
            $SwitchMap$unnamed$StoreGroup[5] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
            $SwitchMap$unnamed$StoreGroup[11] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
            $SwitchMap$unnamed$StoreGroup[14] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
            $SwitchMap$unnamed$StoreGroup[15] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
            $SwitchMap$unnamed$StoreGroup[16] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
            $SwitchMap$unnamed$StoreGroup[6] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
            $SwitchMap$unnamed$StoreGroup[3] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
            $SwitchMap$unnamed$StoreGroup[2] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
            // The first StoreGroup constant is among the last entries written and gets label 28,
            // not 1. Its neighbour, ordinal 1, gets 29, the highest label in this table.
            $SwitchMap$unnamed$StoreGroup[0] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
            $SwitchMap$unnamed$StoreGroup[1] = 29;
        } catch (NoSuchFieldError e) {}
        // The 18 SongStyleElement labels come in two parallel runs. Background and its variants
        // take 1 to 8, Chords and ChordsPage take 9 and 10, and the Text variants take 11 to 18
        // with the same suffix order. So each TextX label is its BackgroundX label plus 10:
        // BackgroundVerse is 8 and TextVerse is 18.
        $SwitchMap$de$ralribex$chords$song$model$SongStyleElement = new int[SongStyleElement.values().length];
        try {
            $SwitchMap$de$ralribex$chords$song$model$SongStyleElement[SongStyleElement.Background.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$song$model$SongStyleElement[SongStyleElement.BackgroundBridge.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$song$model$SongStyleElement[SongStyleElement.BackgroundChorus.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$song$model$SongStyleElement[SongStyleElement.BackgroundHighlight.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$song$model$SongStyleElement[SongStyleElement.BackgroundInterlude.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$song$model$SongStyleElement[SongStyleElement.BackgroundPreChorus.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$song$model$SongStyleElement[SongStyleElement.BackgroundTab.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$song$model$SongStyleElement[SongStyleElement.BackgroundVerse.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$song$model$SongStyleElement[SongStyleElement.Chords.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$song$model$SongStyleElement[SongStyleElement.ChordsPage.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$song$model$SongStyleElement[SongStyleElement.Text.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$song$model$SongStyleElement[SongStyleElement.TextBridge.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$song$model$SongStyleElement[SongStyleElement.TextChorus.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$song$model$SongStyleElement[SongStyleElement.TextHighlight.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$song$model$SongStyleElement[SongStyleElement.TextInterlude.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$song$model$SongStyleElement[SongStyleElement.TextPreChorus.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$song$model$SongStyleElement[SongStyleElement.TextTab.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$song$model$SongStyleElement[SongStyleElement.TextVerse.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        // SongbookMode gets four labels: Default 1, ChordPro 2, JustChords 3, Lyrics 4. An
        // unlisted constant reads 0.
        $SwitchMap$de$ralribex$chords$song$model$SongbookMode = new int[SongbookMode.values().length];
        try {
            $SwitchMap$de$ralribex$chords$song$model$SongbookMode[SongbookMode.Default.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$song$model$SongbookMode[SongbookMode.ChordPro.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$song$model$SongbookMode[SongbookMode.JustChords.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$song$model$SongbookMode[SongbookMode.Lyrics.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // AppTheme pairs each plain theme with its Theme-prefixed one: Light 1 and ThemeLight 2,
        // Dark 3 and ThemeDark 4, followed by Printout 5 and Default 6.
        $SwitchMap$de$ralribex$chords$song$model$AppTheme = new int[AppTheme.values().length];
        try {
            $SwitchMap$de$ralribex$chords$song$model$AppTheme[AppTheme.Light.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$song$model$AppTheme[AppTheme.ThemeLight.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$song$model$AppTheme[AppTheme.Dark.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$song$model$AppTheme[AppTheme.ThemeDark.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$song$model$AppTheme[AppTheme.Printout.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$song$model$AppTheme[AppTheme.Default.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        // SetListAction has ten labels. The paging and navigation actions take 1 to 6 (PageDown,
        // PageUp, Next, Previous, ScrollDown, ScrollUp), and the start actions take 7 to 10
        // (Start, StartMetronome, StartPlayer, StartScroll).
        $SwitchMap$de$ralribex$chords$setlist$model$SetListAction = new int[SetListAction.values().length];
        try {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListAction[SetListAction.PageDown.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListAction[SetListAction.PageUp.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListAction[SetListAction.Next.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListAction[SetListAction.Previous.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListAction[SetListAction.ScrollDown.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListAction[SetListAction.ScrollUp.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListAction[SetListAction.Start.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListAction[SetListAction.StartMetronome.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListAction[SetListAction.StartPlayer.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListAction[SetListAction.StartScroll.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        // The Setting table is written mostly with label equal to index, starting at index 1.
        // Because index 0 is skipped, the first Setting constant reads 0. The highest index
        // written is 21, so Setting needs at least 22 constants.
        $SwitchMap$unnamed$Setting = new int[Setting.values().length];
        try {
            // Ordinals 1 to 16 get labels equal to themselves. For example, ordinal 9 reads 9.
            $SwitchMap$unnamed$Setting[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Setting[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Setting[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Setting[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Setting[5] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Setting[6] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Setting[7] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Setting[8] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Setting[9] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Setting[10] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Setting[11] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Setting[12] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Setting[13] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Setting[14] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Setting[15] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Setting[16] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            // This entry breaks the index-equals-label run. Ordinal 21 gets 17, and the following
            // entries give ordinals 17 to 20 the labels 18 to 21, one above their index. For
            // example, ordinal 20 reads 21 and ordinal 21 reads 17.
            $SwitchMap$unnamed$Setting[21] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Setting[17] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Setting[18] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Setting[19] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Setting[20] = 21;
        } catch (NoSuchFieldError e) {}
        // The length comes from IntEnumValues._values$1(). Positions 0 to 10 get labels 1 to 11,
        // so that array needs at least 11 elements. Position 10, for example, reads 11.
        intEnumValuesSwitchMap1 = new int[IntEnumValues._values$1().length];
        try {
            intEnumValuesSwitchMap1[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumValuesSwitchMap1[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumValuesSwitchMap1[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumValuesSwitchMap1[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumValuesSwitchMap1[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumValuesSwitchMap1[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumValuesSwitchMap1[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumValuesSwitchMap1[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumValuesSwitchMap1[8] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumValuesSwitchMap1[9] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumValuesSwitchMap1[10] = 11;
        } catch (NoSuchFieldError e) {}
        // The length comes from IntEnumKinds._values(). All eight positions, 0 to 7, are written
        // once, in the order 1, 4, 6, 7, 3, 2, 5, 0, with labels 1 to 8. So position 1 reads 1,
        // position 4 reads 2 and position 0 reads 8.
        intEnumKindsSwitchMap = new int[IntEnumKinds._values().length];
        try {
            intEnumKindsSwitchMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumKindsSwitchMap[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumKindsSwitchMap[6] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumKindsSwitchMap[7] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumKindsSwitchMap[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumKindsSwitchMap[2] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumKindsSwitchMap[5] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumKindsSwitchMap[0] = 8;
        } catch (NoSuchFieldError e) {}
        // The length comes from IntEnumTypes._values$1(). Positions 0 to 23 are each written once,
        // so the array needs at least 24 elements. The order is mostly descending: 23 gets 1 and
        // 22 gets 2, then 4 gets 3. Position 0 is last and gets 24.
        intEnumTypesSwitchMap1 = new int[IntEnumTypes._values$1().length];
        try {
            intEnumTypesSwitchMap1[23] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumTypesSwitchMap1[22] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumTypesSwitchMap1[4] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumTypesSwitchMap1[21] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumTypesSwitchMap1[20] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumTypesSwitchMap1[3] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumTypesSwitchMap1[19] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumTypesSwitchMap1[18] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumTypesSwitchMap1[17] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumTypesSwitchMap1[16] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumTypesSwitchMap1[15] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumTypesSwitchMap1[14] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumTypesSwitchMap1[13] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumTypesSwitchMap1[12] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumTypesSwitchMap1[11] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            // Positions 2 and 1 are placed between 11 and 10 in the label order, so they read 16
            // and 17, while position 10 reads 18.
            intEnumTypesSwitchMap1[2] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumTypesSwitchMap1[1] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumTypesSwitchMap1[10] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumTypesSwitchMap1[9] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumTypesSwitchMap1[8] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumTypesSwitchMap1[7] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumTypesSwitchMap1[6] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumTypesSwitchMap1[5] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            // This is the last entry for this table. Position 0 gets 24, the highest label, so
            // every position from 0 to 23 is now non-zero.
            intEnumTypesSwitchMap1[0] = 24;
        } catch (NoSuchFieldError e) {}
        // The Feature table's length comes from ProFeature.values(). Its largest index, 45, means
        // ProFeature must have at least 46 constants. Ordinal 0 is never written and reads 0.
        $SwitchMap$unnamed$Feature = new int[ProFeature.values().length];
        try {
            // The first three Feature labels go to ordinals 3, 4 and 5. Ordinals 1 and 2 follow
            // with labels 4 and 5.
            $SwitchMap$unnamed$Feature[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[5] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[2] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[6] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[7] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[8] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[9] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[10] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[11] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            // Ordinal 16 is moved ahead of 12 and 13 and gets 12. Ordinals 12 and 13 then read 13
            // and 14.
            $SwitchMap$unnamed$Feature[16] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[12] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[13] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            // Ordinal 45 is placed in the middle of the run and gets 15. Ordinals 14 and 15 then
            // read 16 and 17. Because 45 is the highest index written, it sets the minimum length
            // of the table.
            $SwitchMap$unnamed$Feature[45] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[14] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[15] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            // Ordinals 18 and 17 are swapped in label order: 18 reads 18 and 17 reads 19.
            $SwitchMap$unnamed$Feature[18] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[17] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[19] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[20] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[22] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[23] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            // Ordinal 21 comes after 22 and 23, so it reads 24, while 22 and 23 read 22 and 23.
            $SwitchMap$unnamed$Feature[21] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[24] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[25] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[26] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[27] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[28] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[30] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            // Ordinal 29 comes after 30, giving 30 the label 30 and 29 the label 31. From ordinal
            // 31 onward, each label is the ordinal plus one.
            $SwitchMap$unnamed$Feature[29] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[31] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[32] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[33] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[34] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[35] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[36] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[37] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[38] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[39] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[40] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[41] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[42] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Feature[43] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            // This is the final entry of the block. Ordinal 44 gets 45, the largest Feature label,
            // which means 45 distinct labels across ordinals 1 to 45.
            $SwitchMap$unnamed$Feature[44] = 45;
        } catch (NoSuchFieldError e) {}
    }
}
