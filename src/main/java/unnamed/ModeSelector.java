/*
 * Guesses the key of a set of chord names. It collects their pitch classes, lets
 * computeScaleMatches score candidate scales over them, and keeps only the candidates tied at the
 * top percentage. Among those ties it prefers the candidate whose note name begins the earliest
 * chord; findMatchAfter also keeps a previous result that is still tied and favours non-minor
 * modes on equal rank. setExtended rebuilds the analyzer list with either major and minor only or
 * a longer set of modes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Locale;

public final class ModeSelector extends ScaleIdentifier {
    /**
     * Filled on the first setExtended(true) call and reused afterwards; each entry is passed to
     * ItemInfo.findScale.
     */
    public String[] modeNames;
    /**
     * Null until setExtended first runs, so the first call rebuilds the list whatever its
     * argument.
     */
    public Boolean extended;

    /**
     * The pitch classes (0 to 11, each once, in ascending order) of the chords with these names,
     * for example C and G give 0, 2, 4, 7 and 11. Blank names are skipped.
     */
    public static int[] toneClasses(String[] chordNames) {
        java.util.TreeSet<Integer> classes = new java.util.TreeSet<>();
        for (String name : chordNames) {
            if (StringUtils.isNotBlank(name)) {
                for (int tone : new ChordDef(name.trim()).getTones()) {
                    // The double modulo also maps negative tones into 0 to 11: -1 % 12 is -1,
                    // adding 12 gives 11, and 11 % 12 stays 11.
                    classes.add(((tone % 12) + 12) % 12);
                }
            }
        }
        return ArrayUtil.toIntArray(classes);
    }

    /**
     * A scale is a minor mode when its third lies a minor third (3 semitones) above the root and no
     * major third does, for example minor, dorian or phrygian.
     */
    public static boolean isMinorMode(ItemInfo scale) {
        boolean minorThird = false;
        boolean majorThird = false;
        int semitone = 0;
        // Sums every step but the last, so the running offsets run from the second degree up; for
        // steps 2,1,2,2,1,2,2 the sums 2,3,5,7,8,10 hit 3 but never 4, so the scale counts as
        // minor.
        for (int i = 0; i < scale.steps.length - 1; i++) {
            semitone += scale.steps[i];
            minorThird |= semitone == 3;
            majorThird |= semitone == 4;
        }
        return minorThird && !majorThird;
    }

    /**
     * Returns the index of the first word that starts with the candidate's note name. It returns
     * -1 when no word does, when the candidate has no scale info, or when the word list is
     * rejected. For example, a G candidate with words Em, G, C gives 1.
     */
    public static int findPrefixIndex(CompletionTracker candidate, String[] words) {
        ItemInfo mode = candidate.info;
        String pattern = "";
        if (mode != null) {
            pattern = NoteNotation.getNoteName(candidate.code);
            if ("minor".equalsIgnoreCase(mode.internalName)) {
                pattern = Utils.concatStrings(pattern, "");
            }
        }
        if (StringUtils.isNotEmpty(pattern) && ArrayUtil.hasStrings(words)) {
            int idx = 0;
            for (String word : words) {
                if (word.startsWith(pattern)) {
                    return idx;
                }
                idx++;
            }
        }
        return -1;
    }

    /**
     * For a German locale, minor returns the base name with -Moll appended and major returns the
     * base name alone. A null locale and every other case join the base name, a space and the
     * mode's display name.
     */
    public static String localizedName(Locale locale, CompletionTracker entry) {
        ItemInfo mode = entry.info;
        if (locale != null) {
            String base = ScaleIdentifier.nameOf(entry);
            if (Locale.GERMAN.getLanguage().equals(locale.getLanguage())) {
                if ("major".equals(mode.internalName)) {
                    return Utils.concatStrings(base, "");
                }
                if ("minor".equals(mode.internalName)) {
                    return Utils.concatStrings(base, "-Moll");
                }
            }
        }
        return Strings2.concat3(ScaleIdentifier.nameOf(entry), " ", mode.displayName);
    }

    /**
     * Names each tertiary degree through the match's descriptor, converts the names for display
     * and joins them with commas and no spaces; gives an empty string when hasInts rejects the
     * array.
     */
    public static String joinNoteNames(CompletionTracker match) {
        if (ArrayUtil.hasInts(match.tertiary)) {
            int[] degrees = match.tertiary;
            String[] names = new String[degrees.length];
            for (int i = 0; i < degrees.length; i++) {
                int degree = degrees[i];
                String base = match.getDescriptor().getToneName(degree);
                names[i] = NoteNotation.toDisplayName(base);
            }
            return StringUtils.joinArray(",", names);
        }
        return "";
    }

    /**
     * Gives the note names of the secondary pitches joined by commas, or an empty string when
     * hasInts rejects the array.
     */
    public static String joinPitchNames(CompletionTracker match) {
        if (ArrayUtil.hasInts(match.secondary)) {
            int[] arr = match.secondary;
            String[] res = NoteNotation.sourceNames;
            if (ArrayUtil.isEmptyArray(arr)) {
                res = StringUtils.EMPTY_ARRAY;
            } else {
                res = new String[arr.length];
                for (int idx = 0; idx < arr.length; idx++) {
                    int pitch = arr[idx];
                    String name = NoteNotation.getNoteName(pitch);
                    res[idx] = name;
                }
            }
            return StringUtils.joinArray(",", res);
        }
        return "";
    }

    /**
     * The base builds an analyzer for every scale; the mode selector starts with major and minor
     * only.
     */
    @Override
    public final void populateFromScales() {
        // Passing false replaces whatever the list held with the two-scale list.
        setExtended(false);
    }

    /**
     * Gives the note name of the best match's key, or an empty string when no candidate is found.
     */
    public final String findName(String... tokens) {
        CompletionTracker entry = findBestMatch(tokens);
        if (entry != null) {
            String note = NoteNotation.getNoteName(entry.code);
            if ("minor".equals(entry.info.internalName)) {
                return Utils.concatStrings(note, "");
            }
            return note;
        }
        return "";
    }

    /**
     * Treats the candidate list as ordered best first, so the loop stops at the first score below
     * the top one. Among the ties, the smallest prefix index wins, and on an equal index the
     * earlier candidate stays. For example, with words C and G, a tied C major gets index 0 and G
     * major gets 1, so C major wins. If no tie matches a word, the first candidate is returned.
     */
    public final CompletionTracker findBestMatch(String... words) {
        if (ArrayUtil.hasStrings(words)) {
            ArrayList<CompletionTracker> candidates = computeScaleMatches(toneClasses(words));
            if (NullSafeCollections.isNotEmpty(candidates)) {
                CompletionTracker localBest = null;
                // The lowest word index seen so far; MAX_VALUE means no candidate has matched yet.
                int localRank = Integer.MAX_VALUE;
                int topScore = candidates.get(0).getPercent();
                for (CompletionTracker candidate : candidates) {
                    int score = candidate.getPercent();
                    if (score < topScore) {
                        break;
                    }
                    int prefix = findPrefixIndex(candidate, words);
                    if (prefix >= 0 && prefix < localRank) {
                        localBest = candidate;
                        localRank = prefix;
                    }
                }
                if (localBest != null) {
                    return localBest;
                }
                return candidates.get(0);
            }
        }
        return null;
    }

    /**
     * Works like findBestMatch, except that a tied candidate with the same code and scale info as
     * previous is returned at once, which keeps an earlier choice while it stays among the top
     * scores. isMinorMode splits the remaining ties into minor and non-minor groups, and each
     * group keeps its own best prefix index.
     */
    public final CompletionTracker findMatchAfter(CompletionTracker previous, String... fragments) {
        if (ArrayUtil.hasStrings(fragments)) {
            ArrayList<CompletionTracker> list = computeScaleMatches(toneClasses(fragments));
            if (NullSafeCollections.isNotEmpty(list)) {
                CompletionTracker globalMatch = null;
                CompletionTracker globalNonMinor = null;
                int scoreGlobal = Integer.MAX_VALUE;
                int scoreNonMinor = Integer.MAX_VALUE;
                int first = list.get(0).getPercent();
                for (CompletionTracker entry : list) {
                    int score = entry.getPercent();
                    ItemInfo intervals = entry.info;
                    if (score < first) { break; }
                    if (previous != null && previous.code == entry.code && previous.info.equals(intervals)) {
                        return entry;
                    }
                    // From here, score holds the prefix index instead of the percentage.
                    score = findPrefixIndex(entry, fragments);
                    if (!isMinorMode(intervals)) {
                        if (score >= 0 && score < scoreNonMinor) {
                            globalNonMinor = entry;
                            scoreNonMinor = score;
                        }
                    } else if (score >= 0 && score < scoreGlobal) {
                        globalMatch = entry;
                        scoreGlobal = score;
                    }
                }
                // a minor key wins only where its tonic comes first, so a tie goes to the major one
                if (globalNonMinor != null && scoreNonMinor <= scoreGlobal) {
                    return globalNonMinor;
                }
                if (globalMatch != null) {
                    return globalMatch;
                }
                // Falls back to the top candidate when no tie matches any word.
                return list.get(0);
            }
        }
        return null;
    }

    public final void setExtended(boolean on) {
        ArrayList<Analyzer> list = (ArrayList<Analyzer>) this.list;
        boolean extended = on;
        // Rebuilds only when the value changes, so calling again with the same value keeps the
        // current analyzers.
        if (this.extended != null && this.extended == extended) return;
        this.extended = extended;
        // Clearing first leaves only the new set in the list afterwards.
        list.clear();
        if (!extended) {
            list.add(new Analyzer(ItemInfo.findScale("major")));
            list.add(new Analyzer(ItemInfo.findScale("minor")));
        } else {
            String[] namesTo = modeNames;
            if (namesTo == null) {
                namesTo = modeNames = new String[]{
                        "major", "minor", "harmonicMinor", "melodicMinorAsc",
                        "gypsyMajor", "hungarianGypsy", "spanishGypsy",
                        "dorian", "aeolian3", "", "", "locrian",
                        "locrian2", "locrianb4", "", "locrian6",
                        "lydian", "lydianb7", "", "",
                        "mixolydian",
                        "phrygian", "phrygian6",
                };
            }
            // Looks up each name in array order, blank ones included, and wraps the result in an
            // Analyzer.
            for (String name : namesTo) {
                list.add(new Analyzer(ItemInfo.findScale(name)));
            }
        }
    }
}
