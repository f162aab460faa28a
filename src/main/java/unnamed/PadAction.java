package unnamed;

/**
 * Conditions of the chord pad's menu items, by kind. The fragment's playMode is its edit mode
 * (the buttons leave play mode then). Kinds 0 and 6 (pad layout tools, order lock) and the
 * "shown" halves 1, 3, 5 belong to editing; 7, 8, 9 (drum kit, keyboard, beat) and 11 (start)
 * to playing; the "enabled" halves 10, 2 need chords on the pad, 12, 4 a selected chord.
 */
public final class PadAction implements BooleanSupplier {

    public final ChordPadFragment fragment;
    public final int kind;

    public PadAction(ChordPadFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean get() {
        ChordPadFragment f = fragment;
        switch (kind) {
            case 0:
            case 1:
            case 3:
            case 5:
            case 6:
                return f.playMode;
            case 2:
            case 10:
                return f.chordPad != null && !f.chordPad.isEmpty();
            case 4:
            case 12:
                return f.hasSelectedItem();
            default:
                return !f.playMode;
        }
    }
}
