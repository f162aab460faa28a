/*
 * Fretboard touch listener that lets a touched note play only if it belongs to the current chord,
 * or else to the current scale. Whether playing is switched on at all is read from the shared
 * virtual instrument settings.
 */
package unnamed;

import de.bravitro.droid.fret.FretboardView;

public class ChordFretboardListener extends FretboardTouchListener {

    public ChordDef chord;

    public Scale scale;

    public ChordFretboardListener(FretboardView fv) {
        super(fv);
        setInstrument(AppModels.getVirtualInstrument().getInstrument());
    }

    @Override
    public final boolean canPlay(int note) {
        ChordDef c = chord;
        // A set chord takes precedence, so the scale is checked only when chord is null.
        if (c != null) {

            var notes = NoteNames.toSet(c.getAbsoluteTones());
            return ArrayUtil.contains(notes, NoteNames.toNote(note));

        } else {

            Scale sc = scale;
            if (sc != null) {
                return sc.isInScale(note);
            } else {
                // With neither a chord nor a scale set, every note may play.
                return true;
            }

        }
    }

    @Override
    public final boolean isPlayEnabled() {
        return AppModels.getVirtualInstrument().playEnabled;
    }

}
