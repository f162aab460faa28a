package unnamed;

/**
 * Whether one of the beat editor's bar menu entries is enabled, by kind: 0 deletes the selected
 * bar, 1 deletes the selected beat, 2 adds a bar from the progression's chords, 3 and 4 add a beat
 * to the selected bar. Each kind asks for what BeatEditorFragment's handler of that entry needs.
 */
public final class FretboardMenuAction implements BooleanCondition {

    public final BeatEditorFragment fragment;
    public final int kind;

    public FretboardMenuAction(BeatEditorFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean get() {
        BarAdapter adapter = fragment.beatAdapter;
        if (adapter == null) {
            return false;
        }
        switch (kind) {
            case 0:
                return fragment.chords != null && !fragment.chords.isEmpty() && adapter.selectedIndex >= 0;
            case 1:
                return adapter.selectedIndex == fragment.cursorIndex && fragment.selectedPosition >= 0;
            case 2:
                return fragment.chordProgression != null
                        && NullSafeCollections.isNotEmpty(fragment.chordProgression.chordInstances);
            case 3:
            case 4:
                return adapter.getSelectedBar() != null;
            default:
                throw new IllegalArgumentException("FretboardMenuAction: unknown kind " + kind);
        }
    }
}
