package unnamed;

import java.util.Arrays;
import java.util.Map;

/**
 * The degrees of the seven-note scales and the steps ItemInfo's registry is finished with: after
 * the scales are registered, ItemInfo's static block calls the load methods in turn, which check
 * the registered data and fill the name tables the sorted name arrays are built from.
 */
public final class MajorScaleData {

    /** Degrees 1 to 7 and the octave (8): one letter a degree. Shared by many scales, so never changed. */
    public static final int[] DEGREES = { 1, 2, 3, 4, 5, 6, 7, 8 };

    /** The church modes in the order they start on the degrees of the major scale. */
    public static final String[] MODES = { "ionian", "dorian", "phrygian", "lydian", "mixolydian", "aoelian", "locrian" };

    private MajorScaleData() {
    }

    private static Iterable<ItemInfo> scales() {
        return ((Map<String, ItemInfo>) ItemInfo.scalesByName).values();
    }

    /** Collects the display names, which must differ from scale to scale. */
    public static void loadNames() {
        for (ItemInfo info : scales()) {
            if (!ItemInfo.nameSet.add(info.displayName)) {
                AppLog.getRegistry().error("Scale display name used twice: " + info.displayName);
            }
        }
    }

    /** Each scale's degrees rise from 1 to the octave 8. */
    public static void loadDegrees() {
        for (ItemInfo info : scales()) {
            int[] d = info.degrees;
            if (d.length == 0 || d[0] != 1 || d[d.length - 1] != 8) {
                AppLog.getRegistry().error("Scale degrees must run from 1 to 8: " + info.internalName);
            }
        }
    }

    /** Each scale has one step a degree. */
    public static void loadSteps() {
        for (ItemInfo info : scales()) {
            if (info.steps.length != info.degrees.length) {
                AppLog.getRegistry().error("Scale steps and degrees differ in number: " + info.internalName);
            }
        }
    }

    /** The church modes are the rotations of the major scale's steps: mode i starts on degree i + 1. */
    public static void loadModes() {
        ItemInfo major = (ItemInfo) ItemInfo.scalesByName.get("major");
        int[] intervals = Arrays.copyOfRange(major.steps, 1, major.steps.length);
        for (int i = 0; i < MODES.length; i++) {
            ItemInfo mode = (ItemInfo) ItemInfo.scalesByName.get(MODES[i]);
            int[] expected = new int[intervals.length + 1];
            for (int k = 0; k < intervals.length; k++) {
                expected[k + 1] = intervals[(i + k) % intervals.length];
            }
            if (mode == null || !Arrays.equals(mode.steps, expected)) {
                AppLog.getRegistry().error("Mode is no rotation of the major scale: " + MODES[i]);
            }
        }
    }

    /** Spells every scale's degree names once, so later look-ups find them cached. */
    public static void loadCache() {
        for (ItemInfo info : scales()) {
            info.noteNames();
        }
    }

    /** Orders the scales by internal name, with their display names. */
    public static void loadTable() {
        for (ItemInfo info : scales()) {
            ItemInfo.sortedNameMap.put(info.internalName, info.displayName);
        }
    }

    /** Every internal name in the registration list must have its entry in the name table. */
    public static void loadMap() {
        for (Object name : ItemInfo.internalNameList) {
            if (!ItemInfo.sortedNameMap.containsKey(name)) {
                AppLog.getRegistry().error("Scale missing from the name table: " + name);
            }
        }
    }
}
