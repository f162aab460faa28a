package unnamed;

import java.util.ArrayList;

/**
 * The symbols of a chord drawn on a staff, lowest first: one StaffElement a note.
 */
public final class StaffElementList {

    public final ArrayList<StaffElement> entries = new ArrayList<StaffElement>();

    /** One plain note element (kind 0) a tone. */
    public static StaffElementList ofTones(int[] tones) {
        StaffElementList list = new StaffElementList();
        if (tones != null) {
            for (int tone : tones) {
                StaffElement element = new StaffElement();
                element.kind = 0;
                element.number = tone;
                list.entries.add(element);
            }
        }
        return list;
    }
}
