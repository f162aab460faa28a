package unnamed;

import java.util.ArrayList;

/**
 * The tone steps of the scales the circle of fifths can show: the seven modes of the major scale.
 */
public final class ToneUtils {

    private ToneUtils() {
    }

    /** The interval steps of the seven church modes (ionian to locrian), one array each. */
    public static ArrayList getAllTones() {
        ArrayList<int[]> tones = new ArrayList<>();
        String[] modes = ItemInfo.getModeNames();
        for (int i = 0; i < 7; i++) {
            ItemInfo mode = ItemInfo.findScale(modes[i]);
            if (mode != null) {
                tones.add(mode.steps);
            }
        }
        return tones;
    }
}
