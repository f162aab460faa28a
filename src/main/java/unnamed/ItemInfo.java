/*
 * Keeps a registry of musical scales. Each scale has a lowercase internal name, a display name, an
 * optional official name, and parallel degree and step arrays whose steps must total 12. The
 * static block registers scales into scalesByName through register, runs the MajorScaleData
 * loaders, builds the display and sorted name arrays, and then discards the build-time
 * collections, so register works only during class initialisation. Lookups go by lowercase key and
 * fall back to major, standard or Unknown instead of returning null. getVisibleNames caches
 * display names filtered by the scale model's exclusion arrays, getScales turns them back into
 * scales, and noteNames spells and caches each scale's notes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/// A scale: its scale degrees and the semitone steps between them.
public final class ItemInfo {
    public final String internalName;
    public final String displayName;
    public final String officialName;
    public final int[] degrees;
    /**
     * Parallel to degrees: steps[i] is the semitone distance from the previous note, and the
     * entries must total 12. In every scale registered here, steps[0] is 0 for the root.
     */
    public final int[] steps;
    /**
     * Filled lazily by noteNames and then returned as the same array on every later call.
     */
    public String[] cachedNoteNames;
    /**
     * Non-blank official names collected by register; the direct registrations add Hungarian,
     * Scottish and Spanish.
     */
    public static final TreeSet officialNames = new TreeSet();
    /**
     * Internal names in registration order, kept only during static initialisation, which sets
     * this field to null at the end.
     */
    public static ArrayList internalNameList;
    /**
     * Read in key order to build the two sorted name arrays, then cleared and nulled along with
     * nameSet.
     */
    public static TreeMap sortedNameMap;
    public static TreeSet nameSet;
    /**
     * Main lookup, keyed by lowercased internal name. A later register with the same key replaces
     * the earlier scale.
     */
    public static final HashMap scalesByName;
    public static final String[] displayNames;
    /**
     * Filled together from sortedNameMap, so index n of this array pairs with index n of
     * sortedInternalNames.
     */
    public static final String[] sortedDisplayNames;
    public static final String[] sortedInternalNames;
    public static String[] scratchNames;
    /**
     * Holds the result of namesExcluding for the two exclusion arrays last read from the scale
     * model, which are kept below for the reference comparison in getVisibleNames.
     */
    public static String[] visibleNames;
    public static String[] cachedExcludedCodes;
    public static String[] cachedExcludedNames;
    
    /**
     * Stores the arrays as given and rejects step sets that do not total 12. For example, Whole's
     * steps sum to 0+2+2+2+2+2+2 = 12 and pass.
     */
    public ItemInfo(final String internalName, final String displayName, final String officialName, final int[] degrees, final int[] steps) {
        this.internalName = internalName;
        this.displayName = displayName;
        this.officialName = officialName;
        this.degrees = degrees;
        this.steps = steps;
        int sum = 0;
        for (int i = 0; i < steps.length; ++i)
            sum += steps[i];
        if (sum != 12) {
            AppLog.getRegistry().error("Each scale must consist of 12 semitones");
            // throw null raises a NullPointerException, so a bad scale aborts registration and,
            // inside the static block, class initialisation.
            throw null;
        }
    }
    
    /**
     * Walks every registered scale; the first argument only sizes the list. A scale is dropped
     * when its official name is in array2 or its internal name is in array3, and each test applies
     * only when ArrayUtil.isNotEmpty accepts that array. The kept display names are returned
     * sorted.
     */
    public static String[] namesExcluding(final String[] array, final String[] array2, final String[] array3) {
        final ArrayList list = new ArrayList<Object>(array.length);
        for (final ItemInfo itemInfo : (Collection<ItemInfo>) ItemInfo.scalesByName.values()) {
            if ((ArrayUtil.isNotEmpty(array2) && StringUtils.containsInArray(itemInfo.officialName, array2)) || (ArrayUtil.isNotEmpty(array3) && StringUtils.containsInArray(itemInfo.internalName, array3))) {}
            else {
                list.add(itemInfo.displayName);
            }
        }
        final String[] array4 = ArrayUtil.toArray(list);
        Arrays.sort(array4);
        return array4;
    }
    
    /**
     * Scans the map linearly. When display names are equal, the first hit in HashMap order wins,
     * and an unmatched name logs a warning and yields the key standard.
     */
    public static String internalNameFromDisplay(final String anObject) {
        for (final Map.Entry entry : (Set<Map.Entry>) ItemInfo.scalesByName.entrySet()) {
            if (((ItemInfo)entry.getValue()).displayName.equals(anObject)) {
                return (String)entry.getKey();
            }
        }
        AppLog.getRegistry().warn(Strings2.concat("Unknown official scale name. This shouldn't happen: ", anObject));
        return "standard";
    }
    
    public static String displayNameOf(final String s) {
        // Lowercases the key first, so bluesMajor and bluesmajor both find the scale registered as
        // bluesMajor; an unknown key returns the literal Unknown.
        final ItemInfo itemInfo = ((Map<String, ItemInfo>)ItemInfo.scalesByName).get(s.toLowerCase());
        if (itemInfo == null) {
            AppLog.getRegistry().warn("Unknown internalName scale name: ".concat(s));
            return "Unknown";
        }
        return itemInfo.displayName;
    }
    
    /**
     * Keeps the order and size of the input; unknown names become Unknown rather than being
     * dropped.
     */
    public static ArrayList toDisplayNames(final ArrayList list) {
        final ArrayList<String> list2 = new ArrayList<String>(list.size());
        for (final String s : (ArrayList<String>) list) {
            list2.add(displayNameOf(s));
        }
        return list2;
    }
    
    public static String[] displayNamesOf(final String... array) {
        final String[] array2 = new String[array.length];
        for (int i = 0; i < array.length; ++i) {
            array2[i] = displayNameOf(array[i]);
        }
        return array2;
    }
    
    /**
     * Uses the same lowercase lookup as displayNameOf, but a miss logs a warning and returns the
     * major scale instead of null.
     */
    public static ItemInfo findScale(final String anObject) {
        final String lowerCase = anObject.toLowerCase();
        final HashMap scalesByName = ItemInfo.scalesByName;
        ItemInfo itemInfo = (ItemInfo) scalesByName.get(lowerCase);
        if (itemInfo == null) {
            itemInfo = (ItemInfo) scalesByName.get("major");
            AppLog.getRegistry().warn("Could not found scale: ".concat(anObject));
        }
        return itemInfo;
    }
    
    /**
     * Maps each visible display name back to its internal name and then to its scale, so the list
     * follows sorted display-name order. A display name matching no key yields the standard scale.
     */
    public static ArrayList getScales() {
        final ArrayList list = new ArrayList();
        final String[] visibleNames = getVisibleNames();
        for (int length = visibleNames.length, i = 0; i < length; ++i) {
            list.add(ItemInfo.scalesByName.get(internalNameFromDisplay(visibleNames[i])));
        }
        return list;
    }
    
    public static String[] getVisibleNames() {
        // Recomputes when nothing is cached or when the model returns a different array object for
        // either exclusion list. The test is by reference, so editing a returned array in place is
        // not noticed. The cached arrays start null, so the first call always recomputes and the
        // static seed of visibleNames is never returned.
        if (ItemInfo.visibleNames == null || ItemInfo.cachedExcludedCodes == null || ItemInfo.cachedExcludedNames == null || ItemInfo.cachedExcludedCodes != AppModels.getScale().getSelectedGroups() || ItemInfo.cachedExcludedNames != AppModels.getScale().getSelectedScales()) {
            ItemInfo.cachedExcludedCodes = AppModels.getScale().getSelectedGroups();
            ItemInfo.cachedExcludedNames = AppModels.getScale().getSelectedScales();
            ItemInfo.visibleNames = namesExcluding(ItemInfo.sortedInternalNames, ItemInfo.cachedExcludedCodes, ItemInfo.cachedExcludedNames);
        }
        return ItemInfo.visibleNames;
    }
    
    /**
     * Builds a fresh array on each call. findScale lowercases its argument, so the capitalised
     * entries are looked up in lowercase.
     */
    public static String[] getModeNames() {
        return new String[] { "ionian", "dorian", "phrygian", "lydian", "mixolydian", "aoelian", "locrian", "Hypoionian", "Hypodorian", "Hypophrygian", "Hypolydian", "Hypomixolydian", "Hypoaeolian", "Hypolocrian" };
    }
    
    /**
     * Spells each scale note once and caches the result. semitone is the running sum of steps:
     * steps 0,2,1,2 give semitones 0,2,3,5. Each semitone is then matched against its degree
     * through the NoteNames tables.
     */
    public final String[] noteNames() {
        if (this.cachedNoteNames == null) {
            final int length = this.steps.length;
            final String[] array = new String[length];
            int i = 0;
            int semitone = 0;
            while (i < length) {
                semitone += this.steps[i];
                // A natural or flattened spelling wins; sharps are only tried when none fits
                boolean spelled = false;
            flatSearch:
                for (int j = 0; j < 3; ++j) {
                    // A match needs the note j semitones above to carry this degree and have a
                    // one-character name; the note is then spelled with j flats (none, b or bb).
                    if (NoteNames.pitchClasses[semitone + j] == this.degrees[i] && NoteNames.names[semitone + j].length() == 1) {
                        switch (j) {
                            case 0: {
                                array[i] = this.degrees[i] + "";
                                break;
                            }
                            case 1: {
                                array[i] = this.degrees[i] + "b";
                                break;
                            }
                            case 2: {
                                array[i] = this.degrees[i] + "bb";
                                break;
                            }
                        }
                        spelled = true;
                        break flatSearch;
                    }
                }
                if (!spelled) {
                    int k = 1;
                sharpSearch:
                    while (k < 3) {
                        // Here the note k semitones below carries the degree, so the pitch is
                        // spelled with k sharps. Unlike the flat search, no name-length test is
                        // made, and if neither search matches, the entry stays null.
                        if (NoteNames.pitchClasses[semitone - k] == this.degrees[i]) {
                            switch (k) {
                                case 1: {
                                    array[i] = this.degrees[i] + "#";
                                    break;
                                }
                                case 2: {
                                    array[i] = this.degrees[i] + "##";
                                    break;
                                }
                            }
                            break sharpSearch;
                        }
                        ++k;
                    }
                }
                ++i;
            }
            this.cachedNoteNames = array;
        }
        return this.cachedNoteNames;
    }
    
    @Override
    public final boolean equals(final Object o) {
        // Both equals and hashCode use only internalName, so two scales with the same lowercase
        // key are equal whatever their steps.
        return this == o || (o instanceof ItemInfo && this.internalName.equals(((ItemInfo) o).internalName));
    }
    
    @Override
    public final int hashCode() {
        return this.internalName.hashCode();
    }
    
    @Override
    public final String toString() {
        // Produces the display name followed by the steps joined with dashes, for example Major
        // {0-2-2-1-2-2-2-1}.
        final StringBuilder sb = new StringBuilder(this.displayName);
        sb.append(" {");
        for (int i = 0; i < this.steps.length; ++i) {
            sb.append(this.steps[i]);
            if (i < this.steps.length - 1) {
                sb.append("-");
            }
        }
        sb.append("}");
        return sb.toString();
    }
    
    /**
     * Must run only during the static block, because afterwards internalNameList is null and the
     * add fails. array[0] supplies the degrees and array[1] the steps. A repeated name is appended
     * to the list again, while the map keeps the newer scale.
     */
    public static void register(final String s, final String s2, final String s3, final int[][] array) {
        final String lowerCase = s.toLowerCase();
        ItemInfo.internalNameList.add(lowerCase);
        if (StringUtils.isNotBlank(s3)) {
            ItemInfo.officialNames.add(s3);
        }
        ((Map<String, ItemInfo>)ItemInfo.scalesByName).put(lowerCase, new ItemInfo(lowerCase, s2, s3, array[0], array[1]));
    }
    
    static {
        // The temporary collections must exist before the first register call, because register
        // writes into internalNameList.
        internalNameList = new ArrayList(1204);
        sortedNameMap = new TreeMap();
        nameSet = new TreeSet();
        scalesByName = new HashMap();
        register("standard", "Standard (Major)", "", new int[][] { MajorScaleData.DEGREES, { 0, 2, 2, 1, 2, 2, 2, 1 } });
        register("aoelian", "Aeolian", "", new int[][] { MajorScaleData.DEGREES, { 0, 2, 1, 2, 2, 1, 2, 2 } });
        register("aeolian3", "Aeolian 3", "", new int[][] { MajorScaleData.DEGREES, { 0, 2, 2, 1, 2, 1, 2, 2 } });
        register("aeolian67", "Aeolian 6 7", "", new int[][] { MajorScaleData.DEGREES, { 0, 2, 1, 2, 2, 2, 2, 1 } });
        register("aoelian7", "Aeolian 7", "", new int[][] { MajorScaleData.DEGREES, { 0, 2, 1, 2, 2, 1, 3, 1 } });
        register("bluesMajor", "Blues Major", "", new int[][] { { 1, 2, 3, 3, 5, 6, 8 }, { 0, 2, 1, 1, 3, 2, 3 } });
        register("bluesMinor", "Blues Minor", "", new int[][] { { 1, 3, 4, 5, 5, 7, 8 }, { 0, 3, 2, 1, 1, 3, 2 } });
        register("bluesRocknRoll", "Blues Rock'n'Roll", "", new int[][] { { 1, 2, 3, 3, 4, 5, 5, 6, 7, 8 }, { 0, 2, 1, 1, 1, 1, 1, 2, 1, 2 } });
        register("chromatic", "Chromatic", "", new int[][] { { 1, 1, 2, 2, 3, 4, 4, 5, 5, 6, 6, 7, 8 }, { 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 } });
        register("dorian", "Dorian", "", new int[][] { MajorScaleData.DEGREES, { 0, 2, 1, 2, 2, 2, 1, 2 } });
        register("dorian#4", "Dorian #4", "", new int[][] { MajorScaleData.DEGREES, { 0, 2, 1, 3, 1, 2, 1, 2 } });
        register("gypsyMajor", "Gypsy Major", "", new int[][] { MajorScaleData.DEGREES, { 0, 1, 3, 1, 2, 1, 3, 1 } });
        register("gypsyMinor", "Gypsy Minor", "", new int[][] { { 1, 2, 3, 5, 5, 6, 7, 8 }, { 0, 2, 1, 3, 1, 1, 3, 1 } });
        register("halfWhole", "Half Whole", "", new int[][] { { 1, 2, 3, 3, 5, 5, 6, 7, 8 }, { 0, 1, 2, 1, 2, 1, 2, 1, 2 } });
        register("harmonicMinor", "Harmonic Minor", "", new int[][] { MajorScaleData.DEGREES, { 0, 2, 1, 2, 2, 1, 3, 1 } });
        register("hungarianGypsy", "Hungarian Gypsy", "Hungarian", new int[][] { MajorScaleData.DEGREES, { 0, 2, 1, 3, 1, 1, 2, 2 } });
        register("ionian", "Ionian", "", new int[][] { MajorScaleData.DEGREES, { 0, 2, 2, 1, 2, 2, 2, 1 } });
        register("ionian#5", "Ionian #5", "", new int[][] { MajorScaleData.DEGREES, { 0, 2, 2, 1, 3, 1, 2, 1 } });
        register("locrian", "Locrian", "", new int[][] { MajorScaleData.DEGREES, { 0, 1, 2, 2, 1, 2, 2, 2 } });
        register("locrian2", "Locrian 2", "", new int[][] { MajorScaleData.DEGREES, { 0, 2, 1, 2, 1, 2, 2, 2 } });
        register("locrian6", "Locrian 6", "", new int[][] { MajorScaleData.DEGREES, { 0, 1, 2, 2, 1, 3, 1, 2 } });
        register("locrianb4", "Locrian b4", "", new int[][] { MajorScaleData.DEGREES, { 0, 1, 2, 1, 2, 2, 2, 2 } });
        register("locrianb4bb7", "Locrian b4 bb7", "", new int[][] { MajorScaleData.DEGREES, { 0, 1, 2, 1, 2, 2, 1, 3 } });
        register("lydian", "Lydian", "", new int[][] { MajorScaleData.DEGREES, { 0, 2, 2, 2, 1, 2, 2, 1 } });
        register("lydian#2", "Lydian #2", "", new int[][] { MajorScaleData.DEGREES, { 0, 3, 1, 2, 1, 2, 2, 1 } });
        register("lydian#5", "Lydian #5", "", new int[][] { MajorScaleData.DEGREES, { 0, 2, 2, 2, 2, 1, 2, 1 } });
        register("lydianb7", "Lydian b7", "", new int[][] { MajorScaleData.DEGREES, { 0, 2, 2, 2, 1, 2, 1, 2 } });
        register("major", "Major", "", new int[][] { MajorScaleData.DEGREES, { 0, 2, 2, 1, 2, 2, 2, 1 } });
        register("majorPentatonic", "Major Pentatonic", "", new int[][] { { 1, 2, 3, 5, 6, 8 }, { 0, 2, 2, 3, 2, 3 } });
        register("melodicMinorAsc", "Melodic Minor (Ascending)", "", new int[][] { MajorScaleData.DEGREES, { 0, 2, 1, 2, 2, 2, 2, 1 } });
        register("melodicMinorDesc", "Melodic Minor (Descending)", "", new int[][] { MajorScaleData.DEGREES, { 0, 2, 1, 2, 2, 1, 2, 2 } });
        register("minor", "Minor", "", new int[][] { MajorScaleData.DEGREES, { 0, 2, 1, 2, 2, 1, 2, 2 } });
        register("minorPentatonic", "Minor Pentatonic", "", new int[][] { { 1, 3, 4, 5, 7, 8 }, { 0, 3, 2, 2, 3, 2 } });
        register("mixolydian", "Mixolydian", "", new int[][] { MajorScaleData.DEGREES, { 0, 2, 2, 1, 2, 2, 1, 2 } });
        register("neutralPentatonic", "Neutral Pentatonic", "", new int[][] { { 1, 2, 4, 5, 7, 8 }, { 0, 2, 3, 2, 3, 2 } });
        register("phrygian", "Phrygian", "", new int[][] { MajorScaleData.DEGREES, { 0, 1, 2, 2, 2, 1, 2, 2 } });
        register("phrygian3", "Phrygian 3", "", new int[][] { MajorScaleData.DEGREES, { 0, 1, 3, 1, 2, 1, 2, 2 } });
        register("phrygian6", "Phrygian 6", "", new int[][] { MajorScaleData.DEGREES, { 0, 1, 2, 2, 2, 2, 1, 2 } });
        register("rockPentatonic", "Rock Pentatonic", "", new int[][] { { 1, 3, 4, 5, 7, 8 }, { 0, 3, 2, 3, 2, 2 } });
        register("scottishPentatonic", "Scottish Pentatonic", "Scottish", new int[][] { { 1, 2, 4, 5, 6, 8 }, { 0, 2, 3, 2, 2, 3 } });
        register("spanishGypsy", "Spanish Gypsy", "Spanish", new int[][] { MajorScaleData.DEGREES, { 0, 1, 3, 1, 2, 1, 2, 2 } });
        register("whole", "Whole", "", new int[][] { { 1, 2, 3, 4, 5, 6, 8 }, { 0, 2, 2, 2, 2, 2, 2 } });
        register("wholeHalf", "Whole Half", "", new int[][] { { 1, 2, 3, 4, 4, 5, 6, 7, 8 }, { 0, 2, 1, 2, 1, 2, 1, 2, 1 } });
        // These loaders run after the 43 direct registrations and before any of the name arrays
        // are built.
        MajorScaleData.loadNames();
        MajorScaleData.loadDegrees();
        MajorScaleData.loadSteps();
        MajorScaleData.loadModes();
        MajorScaleData.loadCache();
        MajorScaleData.loadTable();
        MajorScaleData.loadMap();
        // Holds the display names of the first 43 internal names in registration order, which are
        // the scales registered directly above.
        displayNames = new String[43];
        for (int i = 0; i < ItemInfo.displayNames.length; ++i) {
            ItemInfo.displayNames[i] = displayNameOf((String) ItemInfo.internalNameList.get(i));
        }
        // Sized by the count of every registered name but filled from sortedNameMap in key order.
        sortedDisplayNames = new String[ItemInfo.internalNameList.size()];
        sortedInternalNames = new String[ItemInfo.internalNameList.size()];
        int n = 0;
        for (final Map.Entry entry : (Set<Map.Entry>) ItemInfo.sortedNameMap.entrySet()) {
            final String s = (String)entry.getKey();
            ItemInfo.sortedDisplayNames[n] = (String)entry.getValue();
            ItemInfo.sortedInternalNames[n] = s;
            ++n;
        }
        // Seeds the cache; getVisibleNames replaces it on first use.
        ItemInfo.visibleNames = ItemInfo.sortedInternalNames;
        // The build-time collections are emptied and released here, so register cannot be used
        // after this point.
        ItemInfo.nameSet.clear();
        ItemInfo.nameSet = null;
        ItemInfo.sortedNameMap.clear();
        ItemInfo.sortedNameMap = null;
        ItemInfo.internalNameList.clear();
        ItemInfo.internalNameList = null;
    }
}
