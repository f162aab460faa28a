package unnamed;

import de.ralribex.chords.model.Variation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Names the chords that a set of played notes can stand for (chord name screen, instrument
 * translator). Every pitch class, and for rootless chords every other one, is tried as root; the
 * intervals of the notes above it are matched against the chord types of {@link ChordVariations}.
 * The found items come out by kind ({@link VariationItem} type codes), then by shorter name.
 * Results are cached by notes and options until {@link #clearCache()} or {@link #reset()}.
 */
public class ChordFinder {

    /** Whether hidden variations (alternate names, built tone sets) are matched too */
    public final boolean includeHidden;

    private final HashMap<String, ArrayList<VariationItem>> cache = new HashMap<>();
    private List<Variation> variations;
    private List<Set<Integer>> variationTones;
    private List<Set<Integer>> mandatoryTones;

    public ChordFinder(boolean includeHidden) {
        this.includeHidden = includeHidden;
    }

    /**
     * The chords for the notes (midi numbers or pitch classes; the lowest note is the bass), or
     * null when no note was given (empty when no chord fits). Slash chords, inversions, incomplete and rootless chords are
     * only listed when allowed.
     */
    public ArrayList<VariationItem> findChords(int[] notes, boolean allowSlash, boolean allowInverse,
            boolean allowIncomplete, boolean allowRootless) {
        if (notes == null || notes.length == 0) {
            return null;
        }
        String key = Arrays.toString(notes) + allowSlash + allowInverse + allowIncomplete + allowRootless;
        ArrayList<VariationItem> cached = cache.get(key);
        if (cached == null) {
            cached = find(notes, allowSlash, allowInverse, allowIncomplete, allowRootless);
            cache.put(key, cached);
        }
        return new ArrayList<>(cached);
    }

    /** Forgets the found chords */
    public void clearCache() {
        cache.clear();
    }

    /** Forgets the found chords and the chord types, so that changed custom chords are read again */
    public void reset() {
        clearCache();
        variations = null;
        variationTones = null;
        mandatoryTones = null;
    }

    private void loadVariations() {
        if (variations != null) {
            return;
        }
        List<Variation> all = includeHidden ? ChordVariations.getAllVariations() : ChordVariations.getVisibleVariations();
        variations = new ArrayList<>();
        variationTones = new ArrayList<>();
        mandatoryTones = new ArrayList<>();
        for (Variation variation : all) {
            if (variation == null) {
                continue;
            }
            variations.add(variation);
            variationTones.add(pitchClasses(variation.getTones()));
            mandatoryTones.add(pitchClasses(ArrayUtil.toIntArray(variation.getMandatoryTones())));
        }
    }

    /** Pitch classes of intervals above a root, the root itself left out */
    private static Set<Integer> pitchClasses(int[] tones) {
        HashSet<Integer> set = new HashSet<>();
        if (tones != null) {
            for (int tone : tones) {
                int pc = NoteNames.wrapTone(tone);
                if (pc != 0) {
                    set.add(pc);
                }
            }
        }
        return set;
    }

    private ArrayList<VariationItem> find(int[] notes, boolean allowSlash, boolean allowInverse,
            boolean allowIncomplete, boolean allowRootless) {
        loadVariations();
        int lowest = notes[0];
        HashSet<Integer> pcs = new HashSet<>();
        for (int note : notes) {
            lowest = Math.min(lowest, note);
            pcs.add(NoteNames.wrapTone(note));
        }
        int bass = NoteNames.wrapTone(lowest);

        ArrayList<VariationItem> found = new ArrayList<>();
        for (int root = 0; root < 12; root++) {
            boolean rootPlayed = pcs.contains(root);
            Set<Integer> rel = new HashSet<>();
            for (int pc : pcs) {
                if (pc != root) {
                    rel.add(NoteNames.wrapTone(pc - root));
                }
            }
            int bassInterval = NoteNames.wrapTone(bass - root);
            for (int i = 0; i < variations.size(); i++) {
                Variation variation = variations.get(i);
                Set<Integer> tones = variationTones.get(i);
                if (tones.isEmpty()) {
                    continue;
                }
                if (tones.equals(rel)) {
                    if (!rootPlayed) {
                        // a rootless chord needs at least three sounding tones
                        if (allowRootless && rel.size() >= 3) {
                            found.add(item(VariationItem.TYPE_ROOTLESS, root, variation, null));
                        }
                    } else if (bass == root) {
                        boolean custom = ChordVariations.customChords != null
                                && ChordVariations.customChords.containsKey(variation.getName());
                        found.add(item(custom ? VariationItem.TYPE_CUSTOM : VariationItem.TYPE_CHORD, root, variation, null));
                    } else if (allowInverse) {
                        found.add(item(VariationItem.TYPE_INVERSION, root, variation, bass));
                    }
                } else if (rootPlayed && bass != root) {
                    // slash chord: the bass is no tone of the chord above it
                    if (allowSlash && !tones.contains(bassInterval) && pcs.size() >= 3) {
                        Set<Integer> upper = new HashSet<>(rel);
                        upper.remove(bassInterval);
                        if (tones.equals(upper)) {
                            found.add(item(VariationItem.TYPE_SLASH, root, variation, bass));
                            continue;
                        }
                    }
                    if (allowIncomplete && isIncomplete(rel, tones, mandatoryTones.get(i))) {
                        found.add(item(VariationItem.TYPE_INCOMPLETE, root, variation, bass));
                    }
                } else if (rootPlayed && allowIncomplete && isIncomplete(rel, tones, mandatoryTones.get(i))) {
                    found.add(item(VariationItem.TYPE_INCOMPLETE, root, variation, null));
                }
            }
        }

        if (found.isEmpty() && pcs.size() > 1) {
            // no known chord type fits: name the tone set above the bass
            Set<Integer> rel = new HashSet<>();
            for (int pc : pcs) {
                if (pc != bass) {
                    rel.add(NoteNames.wrapTone(pc - bass));
                }
            }
            int[] intervals = ArrayUtil.toIntArray(rel);
            Arrays.sort(intervals);
            for (Object o : ChordVariations.findVariations(intervals)) {
                found.add(item(VariationItem.TYPE_BUILT, bass, (Variation) o, null));
            }
        }

        Collections.sort(found, (a, b) -> {
            if (a.type != b.type) {
                return Integer.compare(a.type, b.type);
            }
            return Integer.compare(a.label.length(), b.label.length());
        });
        ArrayList<VariationItem> result = new ArrayList<>();
        HashSet<String> labels = new HashSet<>();
        for (VariationItem item : found) {
            if (labels.add(item.label)) {
                result.add(item);
            }
        }
        return result;
    }

    /** All played tones belong to the chord type, all its mandatory tones sound, some tone is missing */
    private static boolean isIncomplete(Set<Integer> rel, Set<Integer> tones, Set<Integer> mandatory) {
        return !rel.isEmpty() && tones.containsAll(rel) && rel.size() < tones.size() && rel.containsAll(mandatory);
    }

    private static VariationItem item(int type, int root, Variation variation, Integer bass) {
        String definition = type == VariationItem.TYPE_CUSTOM ? variation.getName() : null;
        int[] intervals = type == VariationItem.TYPE_CUSTOM ? variation.getTones() : null;
        VariationItem item = new VariationItem(null, type, root, bass, definition, intervals);
        item.variation = variation;
        item.label = item.toItem().getName();
        return item;
    }
}
