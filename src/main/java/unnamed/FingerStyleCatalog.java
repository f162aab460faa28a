/*
 * Builds two static lookup tables when the class loads. One maps a pattern type to the set of
 * techniques that use it; the other maps a technique to a list of example song titles. addPatterns
 * merges into the set already stored, so a pattern listed under several techniques collects all of
 * them. addSongs replaces any list already stored for a technique. isAlternating is a standalone
 * check on a string of 'P' characters.
 */
package unnamed;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Set;

public abstract class FingerStyleCatalog {
    /**
     * Maps each PatternType to an EnumSet of Technique; addPatterns creates the set for a pattern
     * the first time that pattern is seen.
     */
    public static final EnumMap patternStyles;
    /**
     * Maps each Technique to the list built from the songs passed to addSongs. A technique that
     * was never given songs has no entry.
     */
    public static final EnumMap styleSongs;

    static {
        EnumMap patternMap = new EnumMap(PatternType.class);
        patternStyles = patternMap;
        EnumMap songMap = new EnumMap(Technique.class);
        styleSongs = songMap;

        PatternType[] patterns = new PatternType[]{PatternType.PP34_312, PatternType.PP34_313, PatternType.PP34_314, PatternType.PP34_316, PatternType.PP34_319};
        Technique technique = Technique.WALTZ;
        addPatterns(technique, patterns);
        patterns = new PatternType[]{PatternType.PP44_462_v7};
        technique = Technique.BOSSA_NOVA;
        addPatterns(technique, patterns);
        patterns = new PatternType[]{PatternType.PP44_423_mb, PatternType.PP44_425_mb};
        technique = Technique.MONOTONIC_BASS;
        addPatterns(technique, patterns);
        patterns = new PatternType[]{PatternType.PP44_2405, PatternType.PP44_2416_v};
        technique = Technique.FORWARD_REVERSE_ROLL;
        addPatterns(technique, patterns);
        patterns = new PatternType[]{PatternType.PP44_2413};
        technique = Technique.FOGGY_MOUNTAIN_ROLL;
        addPatterns(technique, patterns);
        patterns = new PatternType[]{PatternType.PP44_2420, PatternType.PP44_2420_v, PatternType.PP44_2421, PatternType.PP44_2422};
        technique = Technique.CLAWHAMMER;
        addPatterns(technique, patterns);

        String[] songs = new String[]{"House of the Rising Sun (The Animals)", "Nothing Else Matters (Metallica)"};
        technique = Technique.ARPEGGIO;
        addSongs(technique, songs);
        songs = new String[]{"Freight Train (Elizabeth Cotten)", "Deep River Blues (Doc Watson)"};
        technique = Technique.ALTERNATING_BASS;
        addSongs(technique, songs);
        // A technique can appear in both tables. MONOTONIC_BASS has two patterns above and one
        // song here, while ARPEGGIO has only songs.
        technique = Technique.MONOTONIC_BASS;
        addSongs(technique, "Baby Please Don't Go (Lightnin' Hopkins)");
        songs = new String[]{"Dust in the Wind (Kansas)", "Landslide (Fleetwood Mac)", "Don't Think Twice, It's All Right (Bob Dylan)"};
        technique = Technique.TRAVIS;
        addSongs(technique, songs);
        songs = new String[]{"Hey There Delilah (Plain White T's)", "Blackbird (The Beatles)"};
        technique = Technique.PINCH;
        addSongs(technique, songs);
        technique = Technique.WALTZ;
        addSongs(technique, "Amazing Grace", "Scarborough Fair");
        technique = Technique.BOSSA_NOVA;
        addSongs(technique, "The Girl from Ipanema (Jobim)");
        songs = new String[]{"Roll in My Sweet Baby's Arms", "Blue Ridge Cabin Home"};
        technique = Technique.FORWARD_ROLL;
        addSongs(technique, songs);
        songs = new String[]{"Banks of the Ohio"};
        technique = Technique.BACKWARD_ROLL;
        addSongs(technique, songs);
        songs = new String[]{"Worried Man Blues", "Nine Pound Hammer"};
        technique = Technique.FORWARD_REVERSE_ROLL;
        addSongs(technique, songs);
        songs = new String[]{"I'll Fly Away"};
        technique = Technique.ALTERNATING_THUMB_ROLL;
        addSongs(technique, songs);
        technique = Technique.FOGGY_MOUNTAIN_ROLL;
        addSongs(technique, "Foggy Mountain Breakdown (Earl Scruggs)");
        technique = Technique.CLAWHAMMER;
        addSongs(technique, "Cripple Creek", "Old Joe Clark");

    }

    /**
     * For each pattern, fetches its technique set, or creates an empty EnumSet and stores it
     * first, then adds the technique. Registering the same pair twice leaves the set unchanged.
     */
    public static void addPatterns(Technique technique, PatternType... patterns) {

        for (PatternType pattern : patterns) {

            EnumMap map = patternStyles;

            Set styles = (Set) map.get(pattern);

            if (styles == null) {
                styles = EnumSet.noneOf(Technique.class);
                map.put(pattern, styles);
            }

            styles.add(technique);
        }

    }

    // True when every character at an index of the given parity is 'P' and no other is.
    public static boolean isAlternating(int parity, StringBuilder pattern) {

        // With parity 0, "PxPx" passes and "PPxx" fails at index 1. An empty builder returns true
        // because the loop never runs.
        for (int index = 0; index < pattern.length(); index++) {

            boolean isPick = pattern.charAt(index) == 'P';

            // For non-negative indexes, index % 2 is only 0 or 1. A parity outside 0 and 1
            // therefore makes expected always false, and only a pattern with no 'P' passes.
            boolean expected = index % 2 == parity;

            if (isPick != expected) {
                return false;
            }
        }

        return true;
    }

    public static void addSongs(Technique technique, String... songs) {
        EnumMap map = styleSongs;

        // Arrays.asList gives a fixed-size list backed by the given array. put replaces any
        // earlier list for the same technique.
        map.put(technique, Arrays.asList(songs));
    }

}
