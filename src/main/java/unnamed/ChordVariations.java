/*
 * Keeps a static registry of chord variations by name: standard ones registered with an index,
 * tones and degrees, custom chords, alternate names, and variations produced by VariationBuilder.
 * getVariation looks in visibleVariationMap first and then in the hidden map, which
 * getHiddenVariations fills once, on first use, from the alternate names and then from the
 * builder, so a visible name always shadows a hidden one. registerStandardVariations must run
 * before lookups, though getVariation runs it itself when the visible map is empty, and
 * customChords must be assigned before any custom-chord method runs, as it is used without a null
 * check. The name arrays and the combined variation list are built lazily and cached in static
 * fields; in this class only addCustomChord clears a cache, the visible names. findVariations
 * matches a tone set against every known variation and falls back to building one.
 */
package unnamed;

import de.ralribex.chords.model.CustomChord;
import de.ralribex.chords.model.Variation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registry of the standard, custom and built chord variations by name
 */
public abstract class ChordVariations implements Serializable {

    /**
     * Custom chords by variation name
     */
    public static HashMap customChords;

    /**
     * Chord builder
     */
    public static VariationBuilder chordBuilder;

    /**
     * Whether the hidden variations have been built
     */
    public static boolean variationsBuilt;

    /**
     * All variations across visible and hidden
     */
    public static ArrayList allVariations;

    /**
     * All variation names across visible and hidden variations
     */
    public static String[] allVariationNames;

    /**
     * Visible variation names including custom chord names
     */
    public static String[] visibleVariationNames;

    /**
     * Symbol characters of variation names
     */
    public static char[] symbolChars;

    /**
     * Basic variation names
     */
    public final static String[] basicSuffixes = new String[]{"", "m", "5", "6", "7", "m7", "maj7", "mmaj7"};

    /**
     * Common variation names
     */
    public final static String[] commonSuffixes = new String[]{"", "m", "5", "7", "aug", "dim", "m7", "maj7", "mmaj7", "sus"};

    /**
     * Main variation names
     */
    public final static String[] allSuffixes = new String[]{"", "2", "4", "5", "6", "7", "7sus", "9", "11", "\u00B0", "aug", "aug7", "dim", "dim7", "m", "m7", "m9", "maj", "maj7", "maj9", "mmaj7", "no3", "no5", "sus", "sus2", "sus4"};

    public final static char[] accidentals = new char[]{'#', 'b', 'B'};

    /**
     * Apart from degreeSet125791011, each name lists its values in order, so degreeSet1357 is {1,
     * 3, 5, 7}. One instance is handed to every addVariation call that names it, so editing an
     * element here changes the degrees passed for all those variations.
     */
    public final static int[] degreeSet12345 = new int[]{1, 2, 3, 4, 5};
    public final static int[] degreeSet1235 = new int[]{1, 2, 3, 5};
    public final static int[] degreeSet1245 = new int[]{1, 2, 4, 5};
    public final static int[] degreeSet12457 = new int[]{1, 2, 4, 5, 7};
    public final static int[] degreeSet125 = new int[]{1, 2, 5};
    public final static int[] degreeSet1256 = new int[]{1, 2, 5, 6};
    public final static int[] degreeSet1257 = new int[]{1, 2, 5, 7};
    /**
     * Holds six degrees, {1, 2, 5, 7, 9, 11}, and is passed only for "11sus2", whose five tones
     * {2, 7, 10, 14, 17} sit on degrees 2 to 11.
     */
    public final static int[] degreeSet125791011 = new int[]{1, 2, 5, 7, 9, 11};
    public final static int[] degreeSet125791113 = new int[]{1, 2, 5, 7, 9, 11, 13};
    public final static int[] degreeSet1345 = new int[]{1, 3, 4, 5};
    public final static int[] degreeSet13457 = new int[]{1, 3, 4, 5, 7};
    public final static int[] degreeSet134579 = new int[]{1, 3, 4, 5, 7, 9};
    public final static int[] degreeSet1345791113 = new int[]{1, 3, 4, 5, 7, 9, 11, 13};
    public final static int[] degreeSet1349 = new int[]{1, 3, 4, 9};
    public final static int[] degreeSet13 = new int[]{1, 3};
    public final static int[] degreeSet135 = new int[]{1, 3, 5};
    public final static int[] degreeSet1356 = new int[]{1, 3, 5, 6};
    public final static int[] degreeSet13567 = new int[]{1, 3, 5, 6, 7};
    public final static int[] degreeSet135679 = new int[]{1, 3, 5, 6, 7, 9};
    public final static int[] degreeSet13569 = new int[]{1, 3, 5, 6, 9};
    public final static int[] degreeSet135611 = new int[]{1, 3, 5, 6, 11};
    public final static int[] degreeSet1357 = new int[]{1, 3, 5, 7};
    public final static int[] degreeSet1359 = new int[]{1, 3, 5, 9};
    public final static int[] degreeSet13579 = new int[]{1, 3, 5, 7, 9};
    public final static int[] degreeSet1357913 = new int[]{1, 3, 5, 7, 9, 13};
    public final static int[] degreeSet1357911 = new int[]{1, 3, 5, 7, 9, 11};
    public final static int[] degreeSet135791113 = new int[]{1, 3, 5, 7, 9, 11, 13};
    public final static int[] degreeSet135711 = new int[]{1, 3, 5, 7, 11};
    public final static int[] degreeSet135713 = new int[]{1, 3, 5, 7, 13};
    public final static int[] degreeSet13511 = new int[]{1, 3, 5, 11};
    public final static int[] degreeSet13513 = new int[]{1, 3, 5, 13};
    public final static int[] degreeSet136 = new int[]{1, 3, 6};
    public final static int[] degreeSet145 = new int[]{1, 4, 5};
    public final static int[] degreeSet1456 = new int[]{1, 4, 5, 6};
    public final static int[] degreeSet14569 = new int[]{1, 4, 5, 6, 9};
    public final static int[] degreeSet1457 = new int[]{1, 4, 5, 7};
    public final static int[] degreeSet14579 = new int[]{1, 4, 5, 7, 9};
    public final static int[] degreeSet145791113 = new int[]{1, 4, 5, 7, 9, 11, 13};
    public final static int[] degreeSet145711 = new int[]{1, 4, 5, 7, 11};
    public final static int[] degreeSet145713 = new int[]{1, 4, 5, 7, 13};
    public final static int[] degreeSet1459 = new int[]{1, 4, 5, 9};
    /**
     * Passed for "5" and "no3", whose only tone 7 pairs with degrees 1 and 5.
     */
    public final static int[] degreeSet15 = new int[]{1, 5};

    /**
     * Visible variations by name, including custom chords
     */
    public static final Hashtable visibleVariationMap = new Hashtable();

    /**
     * Variation name per alternative (invisible) variation name
     */
    public final static HashMap alternateNames = new HashMap();

    /**
     * Hidden variations by name: alternative names and variations built with the chord builder
     */
    public static final HashMap hiddenVariationMap = new HashMap();

    /**
     * Standard variation names by index
     */
    public static final String[] variationNamesByIndex = new String[287];

    /**
     * Adds a custom chord and clears the cached visible variation names
     *
     * @param customChord
     */
    public static void addCustomChord(CustomChord customChord) {
        // A null or blank variation name skips the chord completely, so it is neither stored nor
        // listed.
        if (StringUtils.isNotBlank(customChord.getVariationName())) {
            // A chord with a name already in customChords replaces the earlier one.
            customChords.put(customChord.getVariationName(), customChord);
            String name = customChord.getVariationName();
            Variation variation = customChord.getVariation();
            // Any existing entry of this name, even a standard variation, is replaced, so the
            // custom chord wins in getVariation. visibleVariationMap is a Hashtable, so a null
            // variation throws NullPointerException here, after customChords was already updated.
            visibleVariationMap.put(name, variation);
            // Dropping the cache makes the next getVisibleVariationNames rebuild from
            // variationNamesByIndex plus getCustomChordNames, which now holds this name.
            // allVariations and allVariationNames are left as they are.
            visibleVariationNames = null;
        }
    }

    /**
     * Add visible variation with invisible alternate names
     *
     * @param variationName
     * @param tones
     * @param degrees
     * @param alternateNames alternative variation names
     */
    public static void addVariation(int index, String variationName, int[] tones, int[] degrees, String... alternateNames) {
        Variation variation = new Variation(variationName, tones, degrees);
        // The slot is written before the duplicate check, so a repeated index overwrites the
        // earlier name, and an index outside 0 to 286 throws ArrayIndexOutOfBoundsException before
        // anything is registered.
        variationNamesByIndex[index] = variation.getName();
        String name = variation.getName();
        // On a repeated name the first variation stays in the map and the new one is only logged.
        if (visibleVariationMap.containsKey(name)) {
            AppLog.getInstance().error("Duplicate Variation: " + variation);
        } else {
            visibleVariationMap.put(variation.getName(), variation);
        }
        // The parameter alternateNames shadows the static map of the same name, which is why the
        // map is reached as ChordVariations.alternateNames below. With no extra arguments the
        // varargs array is empty and there is nothing to add.
        if (ArrayUtil.isNotEmpty(alternateNames)) {
            for (String n : alternateNames) {
                if (StringUtils.isNotBlank(n)) {
                    // First mapping wins: a later variation listing the same alternate leaves it
                    // pointing at the earlier one.
                    if (ChordVariations.alternateNames.containsKey(n)) {
                        String msg = StringFormat2.concat("Error addVariation: Duplicate invisible Variation name: ", n);
                        AppLog.getInstance().warn(msg);
                    } else {
                        // Maps to the variationName argument; getHiddenVariations later resolves
                        // it with getVariation to copy tones and degrees, so it must be a name
                        // registered as visible.
                        ChordVariations.alternateNames.put(n, variationName);
                    }
                } else {
                    // A blank alternate is reported and skipped; the visible variation itself is
                    // already registered.
                    AppLog.getInstance().warn(StringFormat2.concat("Error addVariationNameInvisible: blank alternative variation name: ", n));
                }
            }
        }
    }

    /**
     * Add invisible variation
     *
     * @param variation
     * @param shouldErrorOnDuplicate reports if set and the variation already exists
     */
    public static void addHiddenVariation(final Variation variation, boolean shouldErrorOnDuplicate) {
        // A hidden variation is never stored under a name already visible, and an existing hidden
        // entry is never replaced, so the first hidden variation of a name wins. The flag only
        // decides logging: warn for a hidden duplicate, debug for a clash with a visible name.
        if (!visibleVariationMap.containsKey(variation.getName())) {
            if (!hiddenVariationMap.containsKey(variation.getName())) {
                hiddenVariationMap.put(variation.getName(), variation);
            } else if (shouldErrorOnDuplicate) {
                AppLog.getInstance().warn("Duplicate invisible Variation: " + variation);
            }
        } else if (shouldErrorOnDuplicate) {
            AppLog.getInstance().debug("Visible Variation exists: " + variation);
        }
    }

    /**
     * Registers the standard variations with their tones, degrees and alternative names
     */
    public static void registerStandardVariations() {
        // Each call pairs a name with its tone intervals above the root and its degree set; in
        // these calls the degree set holds the root's 1 plus one degree per tone, so "m" pairs
        // tones {3, 7} with {1, 3, 5}. The indices 0 to 286 each appear once and fill all 287
        // slots of variationNamesByIndex, so call order does not affect that array, but it decides
        // which call wins on a repeated name or alternate.
        addVariation(108, "add2", new int[]{2, 4, 7}, degreeSet1235);
        addVariation(109, "add2add4", new int[]{2, 4, 5, 7}, degreeSet12345);
        addVariation(110, "add4", new int[]{4, 5, 7}, degreeSet1345);
        addVariation(111, "add4+", new int[]{4, 6, 7}, degreeSet1345);
        addVariation(112, "add4-", new int[]{4, 7}, degreeSet135);

        addVariation(113, "add6", new int[]{4, 7, 9}, degreeSet1356);
        addVariation(114, "add6+", new int[]{4, 7, 10}, degreeSet1356);
        // The alternate "(b6)" is also registered as a visible name at index 132. When the hidden
        // map is built, this alternate is dropped because the visible name exists, so "(b6)"
        // resolves to tones {4, 8} and not to the tones {4, 7, 8} of "add6-".
        addVariation(115, "add6-", new int[]{4, 7, 8}, degreeSet1356, "(b6)");

        addVariation(116, "add7", new int[]{4, 7, 10}, degreeSet1357);
        addVariation(117, "add7+", new int[]{4, 7, 11}, degreeSet1357);
        addVariation(118, "add7-", new int[]{4, 7, 9}, degreeSet1357);

        addVariation(119, "add9", new int[]{4, 7, 14}, degreeSet1359);
        addVariation(120, "add9+", new int[]{4, 7, 15}, degreeSet1359);
        addVariation(121, "add9-", new int[]{4, 7, 13}, degreeSet1359);

        addVariation(122, "add11", new int[]{4, 7, 17}, degreeSet13511);
        addVariation(123, "add11+", new int[]{4, 7, 18}, degreeSet13511);
        addVariation(124, "add11-", new int[]{4, 7, 16}, degreeSet13511);
        addVariation(125, "add13", new int[]{4, 7, 21}, degreeSet13513);
        addVariation(126, "add13+", new int[]{4, 7, 22}, degreeSet13513);
        addVariation(127, "add13-", new int[]{4, 7, 20}, degreeSet13513);

        addVariation(128, "aug", new int[]{4, 8}, degreeSet135);
        addVariation(129, "aug7", new int[]{4, 8, 10}, degreeSet1357);

        // Parenthesized names here are visible, and the bare spelling such as "b4" becomes a
        // hidden alternate with the same tones.
        addVariation(130, "(b4)", new int[]{4, 7}, degreeSet145, "b4");
        addVariation(131, "(b5)", new int[]{4, 6}, degreeSet135, "b5");
        addVariation(132, "(b6)", new int[]{4, 8}, degreeSet136, "b6");
        addVariation(133, "(b9)", new int[]{4, 7, 10, 13}, degreeSet13579, "b9");
        addVariation(134, "(b9/#5)", new int[]{4, 8, 10, 13}, degreeSet13579, "b9/#5");
        addVariation(135, "(b11)", new int[]{4, 7, 10, 14, 16}, degreeSet1357911, "b11");
        addVariation(136, "(b13)", new int[]{4, 7, 10, 14, 17, 20}, degreeSet135791113, "b13");
        addVariation(137, "(b13/b5)", new int[]{4, 6, 10, 14, 17, 20}, degreeSet135791113, "b13/b5");
        addVariation(138, "(b13/#11)", new int[]{4, 7, 10, 14, 18, 20}, degreeSet135791113, "b13/#11");
        addVariation(139, "dim", new int[]{3, 6}, degreeSet135);
        addVariation(140, "dim/sus4", new int[]{5, 6}, degreeSet145);
        addVariation(141, "dim(\u00B0)", new int[]{3, 6, 9}, degreeSet1356, "dim6");
        addVariation(142, "dimmaj7", new int[]{3, 6, 11}, degreeSet1357, "\u00B0#7");
        addVariation(143, "dim(7+)", new int[]{3, 6, 11}, degreeSet1357);
        addVariation(144, "dim11", new int[]{3, 6, 9, 14, 17}, degreeSet1357911, "\u00B011");
        addVariation(145, "dim13", new int[]{3, 6, 9, 14, 17, 21}, degreeSet135791113, "\u00B013");
        addVariation(146, "dim7", new int[]{3, 6, 9}, degreeSet1357);
        addVariation(147, "dim9", new int[]{3, 6, 9, 14}, degreeSet13579, "\u00B09");
        addVariation(148, "m", new int[]{3, 7}, degreeSet135);
        addVariation(149, "m+", new int[]{3, 8}, degreeSet135, "m(#5)");
        // Each extra argument becomes a hidden variation that copies tones {3, 7, 11} and degrees
        // {1, 3, 5, 7}, so a lookup of "mM7" or "m(maj7)" returns a variation with those tones
        // under that alternate name.
        addVariation(150, "m/maj7", new int[]{3, 7, 11}, degreeSet1357, "m7M", "m(maj7)", "m(7+)", "mM7", "m(j7)", "mj7");
        addVariation(151, "m/maj9", new int[]{3, 7, 11, 14}, degreeSet13579, "m(maj9)", "m7+(9)", "min(j7/9)", "m(j7/9)");
        addVariation(152, "m/maj11", new int[]{3, 7, 11, 14, 17}, degreeSet1357911, "m(maj11)");
        addVariation(153, "m/maj13", new int[]{3, 7, 11, 14, 17, 21}, degreeSet135791113, "m(maj13)");

        addVariation(154, "m11", new int[]{3, 7, 10, 14, 17}, degreeSet1357911, "m(11)", "min11", "m7(9/11)", "m(9/11)");
        addVariation(155, "m11+", new int[]{3, 7, 10, 14, 18}, degreeSet1357911, "m(#11)");
        addVariation(156, "m11-", new int[]{3, 7, 10, 14, 16}, degreeSet1357911, "m(b11)");
        addVariation(157, "m11dim9", new int[]{3, 7, 10, 13, 17}, degreeSet1357911);
        addVariation(158, "m13", new int[]{3, 7, 10, 14, 17, 21}, degreeSet135791113, "m(13)");
        addVariation(159, "m13+", new int[]{3, 7, 10, 14, 17, 22}, degreeSet135791113, "m(#13)");
        addVariation(160, "m13-", new int[]{3, 7, 10, 14, 17, 20}, degreeSet135791113, "m(b13)");
        addVariation(161, "m13dim9", new int[]{3, 7, 10, 13, 17, 21}, degreeSet135791113);
        addVariation(162, "m13dim11", new int[]{3, 7, 10, 14, 16, 21}, degreeSet135791113);
        addVariation(163, "m2", new int[]{2, 3, 7}, degreeSet1235, "m(2)");
        addVariation(164, "m4", new int[]{3, 5, 7}, degreeSet1345, "m(4)");
        addVariation(165, "m4+", new int[]{3, 6, 7}, degreeSet1345, "m(#4)");
        addVariation(166, "m4-", new int[]{3, 4, 7}, degreeSet1345, "m(b4)");
        addVariation(167, "m5", new int[]{3, 7}, degreeSet135);
        addVariation(168, "m5+", new int[]{3, 8}, degreeSet135);
        addVariation(169, "m5-", new int[]{3, 6}, degreeSet135);
        addVariation(170, "m5-/7", new int[]{3, 6, 10}, degreeSet1357);

        addVariation(171, "m6", new int[]{3, 7, 9}, degreeSet1356, "m(6)", "min6");
        addVariation(172, "m6+", new int[]{3, 7, 10}, degreeSet1356, "m(#6)");
        addVariation(173, "m6-", new int[]{3, 8}, degreeSet136, "m(b6)");
        addVariation(174, "m6/9", new int[]{3, 7, 9, 14}, degreeSet13569, "m6(9)", "min6/9", "m(6/9)");
        addVariation(175, "m6add9", new int[]{3, 7, 9, 14}, degreeSet13569);
        addVariation(176, "m6add11", new int[]{3, 7, 9, 17}, degreeSet135611, "m(6/11)");

        addVariation(177, "m7", new int[]{3, 7, 10}, degreeSet1357, "m(7)", "min7");
        addVariation(178, "m7+", new int[]{3, 7, 11}, degreeSet1357);
        addVariation(179, "m7-", new int[]{3, 7, 9}, degreeSet1357, "m(b7)");
        addVariation(180, "m7/4", new int[]{3, 5, 7, 10}, degreeSet13457, "m7(4)", "m7(add4)", "m4/7");
        addVariation(181, "m7/#5", new int[]{3, 8, 10}, degreeSet1357, "m7(#5)");
        addVariation(182, "m7/5+", new int[]{3, 8, 10}, degreeSet1357);
        addVariation(183, "m7/5-", new int[]{3, 6, 10}, degreeSet1357);
        addVariation(184, "m7/6", new int[]{3, 7, 9, 10}, degreeSet13567, "m7(6)", "min7/6");
        addVariation(185, "m7/9", new int[]{3, 7, 10, 14}, degreeSet13579, "m7(9)", "min9");
        addVariation(186, "m7/9/#5", new int[]{3, 8, 10, 14}, degreeSet13579, "m7(9/#5)");
        addVariation(187, "m7/9/5+", new int[]{3, 8, 10, 14}, degreeSet13579);
        addVariation(188, "m7/9/5-", new int[]{3, 6, 10, 14}, degreeSet13579);
        addVariation(189, "m7/9/b5", new int[]{3, 6, 10, 14}, degreeSet13579);
        addVariation(190, "m7/9/11", new int[]{3, 7, 10, 14, 17}, degreeSet1357911);
        addVariation(191, "m7/11", new int[]{3, 7, 10, 17}, degreeSet135711, "m7(11)", "min7/11");
        addVariation(192, "m7/b5", new int[]{3, 6, 10}, degreeSet1357);
        addVariation(193, "m7/b5/b9", new int[]{3, 6, 10, 13}, degreeSet13579, "m7(b5/b9)", "dimb9", "m7(b9/b5)", "m7/b9/b5");
        addVariation(194, "m7/b9", new int[]{3, 7, 10, 13}, degreeSet13579, "m(b9)", "m7(b9)", "min7b9", "min7/b9", "m7b9");
        addVariation(195, "m7/#9", new int[]{3, 7, 10, 15}, degreeSet13579, "m7(#9)", "m(#9)");
        addVariation(196, "m7add4", new int[]{3, 5, 7, 10}, degreeSet13457);
        addVariation(197, "m7dim5", new int[]{3, 6, 10}, degreeSet1357);
        addVariation(198, "m7dim9", new int[]{3, 7, 10, 13}, degreeSet13579);
        addVariation(199, "m9", new int[]{3, 7, 10, 14}, degreeSet13579);
        addVariation(200, "m9+", new int[]{3, 7, 10, 15}, degreeSet13579);
        addVariation(201, "m9-", new int[]{3, 7, 10, 13}, degreeSet13579);
        addVariation(202, "m9/11", new int[]{3, 7, 10, 14, 17}, degreeSet1357911);
        addVariation(203, "m9/b5", new int[]{3, 6, 10, 14}, degreeSet13579);
        addVariation(204, "m9/maj7", new int[]{3, 7, 11, 14}, degreeSet13579);
        addVariation(205, "madd2", new int[]{2, 3, 7}, degreeSet1235);
        addVariation(206, "madd2add4", new int[]{2, 3, 5, 7}, degreeSet12345, "m(2/4)");
        addVariation(207, "madd4", new int[]{3, 5, 7}, degreeSet1345);
        addVariation(208, "madd4+", new int[]{3, 6, 7}, degreeSet1345);
        addVariation(209, "madd4-", new int[]{3, 4, 7}, degreeSet1345);
        addVariation(210, "madd6", new int[]{3, 7, 9}, degreeSet1356);
        addVariation(211, "madd6+", new int[]{3, 7, 10}, degreeSet1356);
        addVariation(212, "madd6-", new int[]{3, 7, 8}, degreeSet1356);
        addVariation(213, "madd6/9", new int[]{3, 7, 9, 14}, degreeSet13569);
        addVariation(214, "madd7", new int[]{3, 7, 10}, degreeSet1357);
        addVariation(215, "madd7+", new int[]{3, 7, 11}, degreeSet1357);
        addVariation(216, "madd7-", new int[]{3, 7, 9}, degreeSet1357);
        addVariation(217, "madd9", new int[]{3, 7, 14}, degreeSet1359, "m(9)", "min/add9", "m9(no 7th)", "m/add9");
        addVariation(218, "madd9+", new int[]{3, 7, 15}, degreeSet1359);
        addVariation(219, "madd9-", new int[]{3, 7, 13}, degreeSet1359);
        addVariation(220, "madd11", new int[]{3, 7, 17}, degreeSet13511);
        addVariation(221, "madd11+", new int[]{3, 7, 18}, degreeSet13511);
        addVariation(222, "madd11-", new int[]{3, 7, 16}, degreeSet13511);
        addVariation(223, "madd13", new int[]{3, 7, 21}, degreeSet13513);
        addVariation(224, "madd13+", new int[]{3, 7, 22}, degreeSet13513);
        addVariation(225, "madd13-", new int[]{3, 7, 20}, degreeSet13513);
        addVariation(226, "maj", new int[]{4, 7}, degreeSet135);
        addVariation(227, "maj6", new int[]{4, 7, 9}, degreeSet1356);
        addVariation(228, "maj6/7", new int[]{4, 7, 9, 11}, degreeSet13567);
        addVariation(229, "maj6/7/9", new int[]{4, 7, 9, 11, 14}, degreeSet135679, "7+(6/9)");
        addVariation(230, "maj7", new int[]{4, 7, 11}, degreeSet1357);
        addVariation(231, "maj7/#5", new int[]{4, 8, 11}, degreeSet1357);

        addVariation(232, "maj7/#11", new int[]{4, 7, 11, 18}, degreeSet135711, "j7(#11)", "7+(#11)", "j7/#11", "maj7#11");
        addVariation(233, "maj7/#11/13", new int[]{4, 7, 11, 14, 18, 21}, degreeSet135791113, "7+(#11/13)", "7+(13/#11)", "7+(9/#11/13)", "maj7/13/#11");
        addVariation(234, "maj7/5+", new int[]{4, 8, 11}, degreeSet1357);
        addVariation(235, "maj7/6", new int[]{4, 7, 9, 11}, degreeSet13567);
        addVariation(236, "maj7/6/9", new int[]{4, 7, 9, 11, 14}, degreeSet135679);
        addVariation(237, "maj7/9", new int[]{4, 7, 11, 14}, degreeSet13579);
        addVariation(238, "maj7/9/#11", new int[]{4, 7, 11, 14, 18}, degreeSet1357911, "7+(9/#11)", "j7/9/#11", "j9#11", "j9/#11");
        addVariation(239, "maj7/9/13", new int[]{4, 7, 11, 14, 21}, degreeSet1357913, "7+(9/13)");
        addVariation(240, "maj7/13", new int[]{4, 7, 11, 21}, degreeSet135713, "7+(13)");
        addVariation(241, "maj7/b5", new int[]{4, 6, 11}, degreeSet1357, "j7b5", "7+(b5)", "maj7b5", "M7b5", "maj7(b5)", "j7/b5");
        addVariation(242, "maj7sus", new int[]{5, 7, 11}, degreeSet1457, "j7sus4", "7+(sus)", "M7sus", "M7sus4", "7+(4)", "j7sus");
        addVariation(243, "maj7sus2", new int[]{2, 7, 11}, degreeSet1257, "j7sus2", "7+(2)", "M7sus2");
        addVariation(244, "maj7sus4", new int[]{5, 7, 11}, degreeSet1457);
        addVariation(245, "maj7sus2sus4", new int[]{2, 5, 7, 11}, degreeSet12457, "7+(2/4)", "M7sus24", "j7sus24");
        addVariation(246, "maj9", new int[]{4, 7, 11, 14}, degreeSet13579, "7M(9)");
        addVariation(247, "majb9", new int[]{4, 7, 11, 13}, degreeSet13579, "jb9", "7+(b9)", "M7b9", "Mb9");
        addVariation(248, "maj#9", new int[]{4, 7, 11, 15}, degreeSet13579, "j#9", "M7#9", "7+(#9)");
        addVariation(249, "maj9/#11", new int[]{4, 7, 11, 14, 18}, degreeSet1357911);
        addVariation(250, "maj9/#11/13", new int[]{4, 7, 11, 14, 18, 21}, degreeSet135791113);
        addVariation(251, "maj9sus", new int[]{5, 7, 11, 14}, degreeSet14579, "7+(9/4)");
        addVariation(252, "maj9sus4", new int[]{5, 7, 11, 14}, degreeSet14579);
        addVariation(253, "maj11", new int[]{4, 7, 11, 14, 17}, degreeSet1357911, "7+(11)", "M11");
        addVariation(254, "maj13", new int[]{4, 7, 11, 14, 17, 21}, degreeSet135791113, "M13");
        addVariation(255, "maj13/#11", new int[]{4, 7, 11, 14, 18, 21}, degreeSet135791113);
        addVariation(256, "mb4", new int[]{3, 4, 7}, degreeSet1345);
        addVariation(257, "mb5", new int[]{3, 6}, degreeSet135);
        addVariation(258, "mb6", new int[]{3, 8}, degreeSet136);
        addVariation(259, "mb7", new int[]{3, 7, 9}, degreeSet1357);
        addVariation(260, "mb9", new int[]{3, 7, 10, 13}, degreeSet13579);
        addVariation(261, "mb11", new int[]{3, 7, 10, 14, 16}, degreeSet1357911);
        addVariation(262, "mb11/b9", new int[]{3, 7, 10, 13, 16}, degreeSet1357911, "m(b11/b9)");
        addVariation(263, "mb13", new int[]{3, 7, 10, 14, 17, 20}, degreeSet135791113);
        addVariation(264, "mdim9", new int[]{3, 7, 10, 13}, degreeSet13579);
        addVariation(265, "mdim11", new int[]{3, 7, 10, 14, 16}, degreeSet1357911);
        addVariation(266, "mdim13", new int[]{3, 7, 10, 14, 17, 20}, degreeSet135791113);
        addVariation(267, "mmaj7", new int[]{3, 7, 11}, degreeSet1357);
        addVariation(268, "mmaj7/9", new int[]{3, 7, 11, 14}, degreeSet13579);
        addVariation(269, "mmaj9", new int[]{3, 7, 11, 14}, degreeSet13579);
        addVariation(270, "mmajb9", new int[]{3, 7, 11, 13}, degreeSet13579, "m7+(b9)", "m#7b9");
        addVariation(271, "mmaj#9", new int[]{3, 7, 11, 15}, degreeSet13579, "m#7#9", "m7+(#9)");
        addVariation(272, "msus", new int[]{5, 7}, degreeSet145, "m(sus)");
        addVariation(273, "msus2", new int[]{2, 7}, degreeSet125);
        addVariation(274, "msus4", new int[]{5, 7}, degreeSet145);
        addVariation(275, "msus9", new int[]{5, 7, 14}, degreeSet1459);
        addVariation(276, "m\u00D8", new int[]{3, 6, 10}, degreeSet1357);
        addVariation(277, "m\u0394", new int[]{3, 7, 11}, degreeSet1357);

        addVariation(278, "no3", new int[]{7}, degreeSet15, "(no3)");
        addVariation(279, "no5", new int[]{4}, degreeSet13, "(no5)");

        addVariation(280, "sus", new int[]{5, 7}, degreeSet145);
        addVariation(281, "sus2", new int[]{2, 7}, degreeSet125);
        addVariation(282, "sus2sus4", new int[]{2, 5, 7}, degreeSet1245, "sus42", "sus24");
        addVariation(283, "sus4", new int[]{5, 7}, degreeSet145);
        addVariation(284, "sus4/b5", new int[]{5, 6}, degreeSet145);
        addVariation(285, "sus4#5", new int[]{5, 8}, degreeSet145);
        addVariation(286, "sus9", new int[]{5, 7, 14}, degreeSet1459);

        addVariation(96, "13", new int[]{4, 7, 10, 14, 17, 21}, degreeSet135791113);
        addVariation(97, "13+", new int[]{4, 7, 10, 14, 17, 22}, degreeSet135791113, "(#13)");
        addVariation(98, "13-", new int[]{4, 7, 10, 14, 17, 20}, degreeSet135791113, "(b13)");
        addVariation(99, "13/#11", new int[]{4, 7, 10, 14, 18, 21}, degreeSet135791113);
        addVariation(100, "13/b9", new int[]{4, 7, 10, 13, 17, 21}, degreeSet135791113, "(13/b9)");
        addVariation(101, "13/7", new int[]{4, 7, 10, 21}, degreeSet135713, "7/13");

        addVariation(102, "13add4", new int[]{4, 5, 7, 10, 14, 17, 21}, degreeSet1345791113, "4(7/9/13)");
        addVariation(103, "13dim9", new int[]{4, 7, 10, 13, 17, 21}, degreeSet135791113);
        addVariation(104, "13dim11", new int[]{4, 7, 10, 14, 16, 21}, degreeSet135791113);

        addVariation(105, "13sus", new int[]{5, 7, 10, 14, 17, 21}, degreeSet135791113);
        addVariation(106, "13sus2", new int[]{2, 7, 10, 14, 17, 21}, degreeSet125791113);
        addVariation(107, "13sus4", new int[]{5, 7, 10, 14, 17, 21}, degreeSet145791113);

        addVariation(87, "11", new int[]{4, 7, 10, 14, 17}, degreeSet1357911);
        addVariation(88, "11+", new int[]{4, 7, 10, 14, 18}, degreeSet1357911);
        addVariation(89, "11-", new int[]{4, 7, 10, 14, 16}, degreeSet1357911, "(b11)");

        addVariation(90, "11/b5", new int[]{4, 6, 10, 14, 17}, degreeSet1357911, "11(b5)", "(11/b5)");
        addVariation(91, "11/b9", new int[]{4, 7, 10, 13, 17}, degreeSet1357911, "11(b9)", "(11/b9)");
        addVariation(92, "11b9", new int[]{4, 7, 10, 13, 17}, degreeSet1357911);
        addVariation(93, "11dim9", new int[]{4, 7, 10, 13, 17}, degreeSet1357911);

        addVariation(94, "11sus", new int[]{5, 7, 10, 14, 17}, degreeSet1357911);
        addVariation(95, "11sus2", new int[]{2, 7, 10, 14, 17}, degreeSet125791011);

        addVariation(76, "9", new int[]{4, 7, 10, 14}, degreeSet13579);
        addVariation(77, "9+", new int[]{4, 7, 10, 15}, degreeSet13579);
        addVariation(78, "9-", new int[]{4, 7, 10, 13}, degreeSet13579);

        addVariation(79, "9/#4(no5)", new int[]{2, 4, 6}, degreeSet1349);
        addVariation(80, "9/#5", new int[]{4, 8, 10, 14}, degreeSet13579);
        addVariation(81, "9/#11", new int[]{4, 7, 10, 14, 18}, degreeSet1357911);
        addVariation(82, "9/b5", new int[]{4, 6, 10, 14}, degreeSet13579);
        addVariation(83, "9aug5", new int[]{4, 8, 10, 14}, degreeSet13579);
        addVariation(84, "9dim5", new int[]{4, 6, 10, 14}, degreeSet13579);
        addVariation(85, "9sus", new int[]{5, 7, 10, 14}, degreeSet14579);
        addVariation(86, "9sus4", new int[]{5, 7, 10, 14}, degreeSet14579);

        addVariation(28, "7", new int[]{4, 7, 10}, degreeSet1357);
        addVariation(29, "7+", new int[]{4, 7, 11}, degreeSet1357);

        addVariation(30, "7+/9", new int[]{4, 7, 11, 14}, degreeSet13579, "M9", "j7/9", "j9", "M(9)", "7+(9)");
        addVariation(31, "7+5", new int[]{4, 8, 10}, degreeSet1357);
        addVariation(32, "7-", new int[]{4, 7, 9}, degreeSet1357, "(b7)");

        addVariation(33, "7/5-", new int[]{4, 6, 10}, degreeSet1357, "7(b5)", "7b5", "7(5-)");
        addVariation(34, "7/5+", new int[]{4, 8, 10}, degreeSet1357, "5+/7", "7(5+)");
        addVariation(35, "7/#5", new int[]{4, 8, 10}, degreeSet1357);
        addVariation(36, "7/6", new int[]{4, 7, 9, 10}, degreeSet13567, "6/7", "7(6)");
        addVariation(37, "7/9", new int[]{4, 7, 10, 14}, degreeSet13579, "7(9)", "9/7");
        // "(b9)" is also visible at index 133, so this alternate is dropped when the hidden map is
        // built; the same holds for "(b13/b5)", "(b9/#5)", "(b5)", "(b13)" and "(b11)" below.
        addVariation(38, "7/9-", new int[]{4, 7, 10, 13}, degreeSet13579, "7(b9)", "7b9", "(b9)", "7(9-)");
        addVariation(39, "7/9+", new int[]{4, 7, 10, 15}, degreeSet13579, "(#9)", "7#9", "7+9", "7(#9)");
        addVariation(40, "7/9/4", new int[]{4, 5, 7, 10, 14}, degreeSet134579, "7(4/9)");
        addVariation(41, "7/9/b5", new int[]{4, 6, 10, 14}, degreeSet13579, "9(b5)", "7(9/b5)");
        addVariation(42, "7/9/5-", new int[]{4, 6, 10, 14}, degreeSet13579);
        addVariation(43, "7/9/5+", new int[]{4, 8, 10, 14}, degreeSet13579, "7(9/#5)", "9(#5)");
        addVariation(44, "7/9/#5", new int[]{4, 8, 10, 14}, degreeSet13579);

        addVariation(45, "7/9/11", new int[]{4, 7, 10, 14, 17}, degreeSet1357911, "7(9/11)");
        addVariation(46, "7/9/#11", new int[]{4, 7, 10, 14, 18}, degreeSet1357911, "7(9/#11)", "(#11)", "9#11", "9(#11)");
        addVariation(47, "7/9/#11/13", new int[]{4, 7, 10, 14, 18, 21}, degreeSet135791113, "7(9/#11/13)", "(13/#11)");
        addVariation(48, "7/#9", new int[]{4, 7, 10, 15}, degreeSet13579);
        addVariation(49, "7/#9/#5", new int[]{4, 8, 10, 15}, degreeSet13579, "7#9/#5", "7(#9/#5)");
        addVariation(50, "7/11", new int[]{4, 7, 10, 17}, degreeSet135711, "7(11)");
        addVariation(51, "7/#11", new int[]{4, 7, 10, 18}, degreeSet135711, "7(#11)", "7(11+)");
        addVariation(52, "7/b13", new int[]{4, 7, 10, 20}, degreeSet135713, "7(b13)", "7(13-)");
        addVariation(53, "7/13", new int[]{4, 7, 10, 21}, degreeSet135713, "7(13)");
        addVariation(54, "7/13+", new int[]{4, 7, 10, 22}, degreeSet135713, "7(13+)");
        addVariation(55, "7/b5", new int[]{4, 6, 10}, degreeSet1357);
        addVariation(56, "7/b5/#9", new int[]{4, 6, 10, 15}, degreeSet13579, "7(b5/#9)");
        addVariation(57, "7/b5/b9", new int[]{4, 6, 10, 13}, degreeSet13579, "7(b5/b9)");
        addVariation(58, "7/b5/11", new int[]{4, 6, 10, 17}, degreeSet135711, "7(b5/11)");
        addVariation(59, "7/b5/b13", new int[]{4, 6, 10, 14, 17, 20}, degreeSet135791113, "(b13/b5)", "7(b5/b13)");
        addVariation(60, "7/b9", new int[]{4, 7, 10, 13}, degreeSet13579);
        addVariation(61, "7/b9/#5", new int[]{4, 8, 10, 13}, degreeSet13579, "7b9#5", "7(b9/#5)", "b9(#5)", "(b9/#5)");
        addVariation(62, "7/b9/13", new int[]{4, 7, 10, 13, 21}, degreeSet1357913, "7(b9/13)");
        addVariation(63, "7/maj5", new int[]{4, 8, 10}, degreeSet1357);
        addVariation(64, "7add4", new int[]{4, 5, 7, 10}, degreeSet13457);
        addVariation(65, "7aug", new int[]{4, 8, 10}, degreeSet1357);
        addVariation(66, "7aug5", new int[]{4, 8, 10}, degreeSet1357);
        addVariation(67, "7dim5", new int[]{4, 6, 10}, degreeSet1357);
        addVariation(68, "7dim9", new int[]{4, 7, 10, 13}, degreeSet13579);
        addVariation(69, "7sus", new int[]{5, 7, 10}, degreeSet1457);
        addVariation(70, "7sus2", new int[]{2, 7, 10}, degreeSet1257);
        addVariation(71, "7sus4", new int[]{5, 7, 10}, degreeSet1457);
        addVariation(72, "7sus4/b9", new int[]{5, 7, 10, 13}, degreeSet14579, "7sus(b9)");
        addVariation(73, "7sus9", new int[]{5, 7, 10, 14}, degreeSet14579, "7sus(9)", "9(4)");
        addVariation(74, "7sus11", new int[]{5, 7, 10, 17}, degreeSet145711);
        addVariation(75, "7sus13", new int[]{5, 7, 10, 21}, degreeSet145713, "7sus(13)");

        addVariation(18, "6", new int[]{4, 7, 9}, degreeSet1356, "M6", "7+(6)");
        addVariation(19, "6+", new int[]{4, 7, 10}, degreeSet1356);
        addVariation(20, "6-", new int[]{4, 8}, degreeSet136);

        addVariation(21, "6/9", new int[]{4, 7, 9, 14}, degreeSet13569, "6(9)", "6(add9)", "9/6");
        addVariation(22, "6/11", new int[]{4, 7, 9, 17}, degreeSet135611, "6(11)");
        addVariation(23, "6add9", new int[]{4, 7, 9, 14}, degreeSet13569);
        addVariation(24, "6dim5", new int[]{4, 6, 9}, degreeSet1356, "6(b5)");

        addVariation(25, "6sus2", new int[]{2, 7, 9}, degreeSet1256);
        addVariation(26, "6sus4", new int[]{5, 7, 9}, degreeSet1456);
        addVariation(27, "6sus4addb9", new int[]{5, 7, 9, 13}, degreeSet14569);

        addVariation(14, "5", new int[]{7}, degreeSet15);
        addVariation(15, "5+", new int[]{4, 8}, degreeSet135);
        addVariation(16, "5+/maj7", new int[]{4, 8, 11}, degreeSet1357, "M7#5", "j7/#5", "7+(#5)", "augmaj7", "j7/5+");
        addVariation(17, "5-", new int[]{4, 6}, degreeSet135, "(b5)");

        addVariation(2, "+7", new int[]{4, 8, 10}, degreeSet1357, "7#5", "7(#5)");
        addVariation(5, "\u00B07", new int[]{3, 6, 9}, degreeSet1357);
        addVariation(9, "2", new int[]{2, 4, 7}, degreeSet1235);
        addVariation(10, "4", new int[]{4, 5, 7}, degreeSet1345);
        addVariation(11, "4+", new int[]{4, 6, 7}, degreeSet1345, "(#4)");
        addVariation(12, "4-", new int[]{4, 7}, degreeSet145);
        addVariation(13, "4/7", new int[]{4, 5, 7, 10}, degreeSet13457, "4(7)", "7/4", "(4/7)", "7(4)");

        // The major triad, tones {4, 7}, takes index 0, with "M" and "major" as hidden alternates.
        addVariation(0, "", new int[]{4, 7}, degreeSet135, "M", "major");
        addVariation(1, "+", new int[]{4, 8}, degreeSet135, "(#5)", "augmented", "+5");
        addVariation(3, "-", new int[]{3, 7}, degreeSet135, "minor", "mi", "min");
        addVariation(4, "\u00B0", new int[]{3, 6}, degreeSet135, "m(b5)", "diminished");
        addVariation(8, "\u0394", new int[]{4, 7, 11}, degreeSet1357, "M7", "j7", "\u25B2", "7M", "\u03947");
        addVariation(6, "\u00D8", new int[]{3, 6, 10}, degreeSet1357, "m7-5", "m7(b5)", "\u00D87", "min7b5", "min7/b5", "m7b5");
        addVariation(7, "\u00D89", new int[]{3, 6, 10, 14}, degreeSet13579, "m7(9/b5)", "m(9/b5)");
    }

    /**
     * Returns each variation, visible or hidden, whose tone array has the input's length and
     * contains each input tone, in getAllVariations order; with no match it returns one built
     * variation. Null or empty input gives an empty list. Example: {7, 4} matches "", "maj", "4-",
     * "add4-" and "(b4)", plus hidden alternates such as "M" and "major" that copy tones {4, 7}.
     */
    public static ArrayList findVariations(int[] tones) {
        ArrayList result = new ArrayList();
        if (ArrayUtil.hasElements(tones)) {

            loopVariations:
            for (Variation sourceVariation : (List<Variation>) getAllVariations()) {
                int[] varTones = sourceVariation.getTones();
                // Equal length plus containment of each input tone means equal sets only when the
                // input repeats no tone: {4, 4} passes for any two-tone variation holding 4, such
                // as "" or "5-".
                if (tones.length != varTones.length) {
                    continue;
                }

                if (tones.length == varTones.length) {
                    for (int i = 0; i < tones.length; i++) {
                        inner:
                        {
                            for (int j = 0; j < varTones.length; j++) {
                                if (tones[i] == varTones[j]) {
                                    break inner;
                                }
                            }
                            continue loopVariations;
                        }
                    }
                    result.add(sourceVariation);
                }
            }
            // The builder runs only when no stored variation matched, and each branch below then
            // returns exactly one variation.
            if (result.isEmpty()) {
                // Created on first need and kept in the static field for later calls.
                if (chordBuilder == null) {
                    chordBuilder = new VariationBuilder(1, false);
                }
                Variation buildVariation = chordBuilder.createVariation(tones);
                // look up a known variation of the same name
                Variation wellKnownVariation = getVariation(buildVariation.getName());
                // A built name can equal a registered one; the tones then decide whether the
                // registered variation or a renamed copy is returned.
                if (wellKnownVariation != null) {
                    int[] toneIntervals = buildVariation.getTones();

                    String[] noteNames = NoteNames.noteNames;
                    toneIntervals = ArrayUtil.copy(toneIntervals);
                    // Both tone sets are passed through NoteNames.normalizeInterval and sorted
                    // before comparing, so tone order and whatever normalizeInterval maps to the
                    // same value do not count as differences.
                    for (int i = 0; i < toneIntervals.length; i++) {
                        toneIntervals[i] = NoteNames.normalizeInterval(toneIntervals[i]);
                    }
                    Arrays.sort(toneIntervals);

                    int[] wellKnownBuilt = ArrayUtil.copy(wellKnownVariation.getTones());
                    for (int i = 0; i < wellKnownBuilt.length; i++) {
                        wellKnownBuilt[i] = NoteNames.normalizeInterval(wellKnownBuilt[i]);
                    }

                    Arrays.sort(wellKnownBuilt);
                    if (!ArrayUtil.sameElements(toneIntervals, wellKnownBuilt)) {
                        AppLog.getInstance().debug("findVariations: buildVariation is added as it differs in tones");
                        // name = variation name + '_2' as it differs in tones from the known variation
                        result.add(new Variation(Utils.concatStrings(wellKnownVariation.getName(), "_2"), buildVariation.getTones(), buildVariation.getDegrees()));
                        return result;
                    } else {
                        AppLog.getInstance().debug("findVariations: buildVariation is already there");
                        result.add(wellKnownVariation);
                        return result;
                    }
                }
                // A new name is stored as hidden with no duplicate logging, so getVariation finds
                // it later. The cached allVariations list is not rebuilt, so the matching loop
                // above does not see it on later calls.
                addHiddenVariation(buildVariation, false);
                result.add(buildVariation);
            }
        }
        return result;
    }

    /**
     * Sorted custom chord names
     */
    public static String[] getCustomChordNames() {
        // The array is sized from the map before iterating, and the keys are copied in HashMap
        // order and then sorted with the comparator used by sort(); an empty map gives an empty
        // array.
        String[] toRet = new String[customChords.size()];
        Iterator it = customChords.keySet().iterator();
        int j = 0;

        while (it.hasNext()) {
            toRet[j] = (String) it.next();
            j++;
        }
        Arrays.sort(toRet, new AlphanumericComparator(true));
        return toRet;
    }

    /** The variation of a chord found from its whole name (G7: 7, Dm: m, C/E: major); null when that variation is unknown */
    public static Variation findByName(String chordName) {
        ChordDef chord = new ChordDef(chordName);
        // An unknown variation is read as major, so the name built from it differs from the one given.
        return chord.name.equals(chordName) ? chord.variation : null;
    }

    /**
     * Returns the visible variation of the name, else the hidden one, else null. A name not found
     * among the visible ones builds the hidden map on first use.
     */
    public static Variation getVariation(String name) {
        // register the standard variations if not done yet
        if (visibleVariationMap.isEmpty()) {
            AppLog.getInstance().error("Shouldn't happen: variationVisibleMap.isEmpty");
            ChordVariations.registerStandardVariations();
        }
        Variation toRet = (Variation) visibleVariationMap.get(name);
        if (toRet != null) {
            return toRet;
        }

        return (Variation) ChordVariations.getHiddenVariations().get(name);
    }

    /**
     * Hidden variations by name, built on the first call
     */
    public static HashMap getHiddenVariations() {
        if (!variationsBuilt) {
            // The flag is set before building, not after: getVariation below calls back into this
            // method, and with the flag already true the nested call returns the partly filled map
            // at once instead of starting the build again.
            variationsBuilt = true;

            TimingStopwatch timer = new TimingStopwatch(null);
            timer.mark("Add variations");
            // register the alternative names as hidden variations
            for (Iterator it = alternateNames.entrySet().iterator(); it.hasNext(); ) {

                Map.Entry entry = (Map.Entry) it.next();
                // Each value is the variationName given to addVariation, which is visible by now,
                // so sourceVar is found; if it were null, the getTones call below would throw
                // NullPointerException.
                Variation sourceVar = getVariation((String) entry.getValue());

                // The hidden copy takes the source's tones and degrees under the alternate name,
                // so "min7" gets the tones {3, 7, 10} of "m7".
                Variation bassAlternateVariation = new Variation((String) entry.getKey(), sourceVar.getTones(), sourceVar.getDegrees());
                // true turns on duplicate logging; an alternate equal to a visible name, such as
                // "(b6)", is logged at debug and not stored.
                addHiddenVariation(bassAlternateVariation, true);
            }

            timer.mark("Build variations");

            // Built variations are added after the alternates, and addHiddenVariation keeps the
            // first entry, so a name that is both an alternate and a built name keeps the
            // alternate's tones.
            VariationBuilder builder = new VariationBuilder(2);
            for (Object o : builder.buildVariationMap().values()) {
                final Variation variation = (Variation) o;
                addHiddenVariation(variation, false);
            }
            timer.stop();
            AppLog.getInstance().debug("Add and build variations in %s ms", timer.endTime - timer.startTime);
        }

        // The shared map itself is returned, so later addHiddenVariation calls show through to
        // holders of this reference.
        return hiddenVariationMap;
    }

    /**
     * @return names of the variations of the given filter with fewer mandatory tones than maxTonesLength
     */
    public static String[] getFilteredVariationNames(ChordListFilter type, int maxTonesLength) {
        String[] names;
        // The branch is chosen by the enum's ordinal, so reordering ChordListFilter's constants
        // changes which list each one gets; ordinal 8 has no case and, like any unlisted ordinal,
        // takes the default branch.
        int ordinal = type.ordinal();
        switch (ordinal) {
            // Cases 0 to 7 keep visible names that contain the text anywhere, so "7" also keeps
            // "m7", "maj7" and "7sus4", and "6" keeps "(b6)" and "maj6/7".
            case 0:
                names = StringUtils.filterContaining("aug", getVisibleVariationNames());
                break;
            case 1:
                names = StringUtils.filterContaining("dim", getVisibleVariationNames());
                break;
            case 2:
                names = StringUtils.filterContaining("sus", getVisibleVariationNames());
                break;
            case 3:
                names = StringUtils.filterContaining("13", getVisibleVariationNames());
                break;
            case 4:
                names = StringUtils.filterContaining("11", getVisibleVariationNames());
                break;
            case 5:
                names = StringUtils.filterContaining("9", getVisibleVariationNames());
                break;
            case 6:
                names = StringUtils.filterContaining("7", getVisibleVariationNames());
                break;
            case 7:
                names = StringUtils.filterContaining("6", getVisibleVariationNames());
                break;
            // Includes the hidden names, so this case also builds the hidden map on first use.
            case 9:
                names = getAllVariationNames();
                break;
            case 10:
                names = getVisibleVariationNames();
                break;
            case 11:
                // The suffix list is fixed and joined with the custom names; each suffix still has
                // to pass the lookup below.
                names = StringUtils.concatArrays(ChordVariations.allSuffixes, getCustomChordNames());
                break;
            case 12:
                names = StringUtils.concatArrays(ChordVariations.commonSuffixes, getCustomChordNames());
                break;
            case 13:
                names = getCustomChordNames();
                break;
            case 14:
                // the starred types
                names = StringUtils.splitNonEmpty(AppContext.getInstance().favorites, ';');
                break;
            default:
                AppLog.getInstance().error("getVariationNames: Unsupported chordTypeFilter");
                names = getVisibleVariationNames();
                break;
        }
        ArrayList toRet = new ArrayList();
        for (String varName : names) {
            Variation v = getVariation(varName);
            // Names that getVariation cannot resolve are dropped. The limit is strict: with
            // maxTonesLength 4 a variation with 3 mandatory tones stays and one with 4 goes. The
            // contains check keeps the first occurrence of a repeated name, such as a suffix that
            // is also a custom chord name.
            if (v != null && maxTonesLength > v.getMandatoryTonesLength() && !toRet.contains(varName)) {
                toRet.add(varName);
            }
        }

        return StringUtils.toStringArray(toRet);
    }

    /**
     * All variation names across visible and hidden ones, sorted and cached
     */
    public static String[] getAllVariationNames() {
        // Built once from getAllVariations; nothing in this class resets it, and addCustomChord
        // does not clear it.
        if (allVariationNames == null) {
            List varList = getAllVariations();
            allVariationNames = new String[varList.size()];
            int i = 0;
            for (Object o : varList) {
                Variation variation = (Variation) o;
                allVariationNames[i] = variation.getName();
                i++;
            }
            // Sorted with the same comparator as sort(), so the order matches the other name lists
            // here.
            Arrays.sort(allVariationNames, new AlphanumericComparator(true));
        }
        return allVariationNames;
    }

    /**
     * Cached, sorted visible variation names including custom chord names
     */
    public static String[] getVisibleVariationNames() {
        if (visibleVariationNames == null) {
            // The standard names come from the index array, so registerStandardVariations must
            // have filled it. A custom chord named like a standard variation appears here twice,
            // once from each source.
            visibleVariationNames = StringUtils.concatArrays(variationNamesByIndex, getCustomChordNames());

            Arrays.sort(visibleVariationNames, new AlphanumericComparator(true));
        }
        return visibleVariationNames;
    }

    /**
     * The visible names and the extra ones are merged through a LinkedHashSet so each name appears
     * once, then sorted; a null argument gives just the visible names, sorted.
     */
    public static String[] getVariationNamesWith(String[] v) {
        // visible variation names plus the given names
        Set varSet = new LinkedHashSet(Arrays.asList(ChordVariations.getVisibleVariationNames()));
        if (v != null) {
            varSet.addAll(Arrays.asList(v));
        }
        v = StringUtils.toStringArray(varSet);
        Arrays.sort(v, new AlphanumericComparator(true));
        return v;
    }

    /**
     * Visible variations come first, in sorted-name order, then the hidden ones in HashMap order,
     * which is the order findVariations reports matches in. Cached on the first call, so
     * variations added afterwards, visible or hidden, are not in the list.
     */
    public static List getAllVariations() {
        if (allVariations == null) {
            allVariations = new ArrayList();
            allVariations.addAll(getVisibleVariations());
            List invisibleVariations = new ArrayList(getHiddenVariations().values());
            allVariations.addAll(invisibleVariations);
        }
        return allVariations;
    }

    public static ArrayList getVisibleVariations() {
        ArrayList toRet = new ArrayList();
        // Looks each visible name up in the map, so the list follows getVisibleVariationNames
        // order with one entry per name, and a name listed twice yields its variation twice.
        for (String varName : getVisibleVariationNames()) {
            toRet.add(visibleVariationMap.get(varName));
        }
        return toRet;
    }

    /** The variations of the given names, in their order; null for a name that is not known */
    public static Variation[] fromNames(String[] names) {
        // One slot per name; a null array throws NullPointerException on names.length. Each lookup
        // goes through getVariation, so the first name that is not visible builds the hidden map.
        Variation[] variations = new Variation[names.length];
        for (int i = 0; i < names.length; i++) {
            variations[i] = getVariation(names[i]);
        }
        return variations;
    }

    /** Sorts the names in place, numbers by value, and returns them */
    public static String[] sort(String[] names) {
        Arrays.sort(names, new AlphanumericComparator(true));
        return names;
    }
}
