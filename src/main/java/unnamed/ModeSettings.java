/*
 * A chord set for variant 3 that stores a root index and fills itself with one chord per scale
 * degree from that root. getName writes the index after a suffix, and setStateName reads it back
 * and loads the defaults when no chords exist.
 */
package unnamed;

import de.ralribex.chords.util.SerializationUtil;

public final class ModeSettings extends ChordSet {

    /**
     * Index of root note, as an integer 0..11
     */
    public int variantIndex;

    /**
     * Only variant 3 parses the suffix. The name is split at the last separator, the part before
     * it goes to the superclass, and the part after it is split on ';' with the second piece
     * parsed as the index. For example, "Foo", the separator, then "v1;5" gives base "Foo" and
     * index 5. A non-numeric piece throws a NumberFormatException. Any other variant passes the
     * whole name on and logs a warning.
     */
    @Override
    public final void setStateName(String stateName) {
        if (variant == 3) {
            String separator = SerializationUtil.POUND_SIGN;
            String baseName = StringUtils.isNullOrEmpty(stateName) ? null : stateName.lastIndexOf(separator) > -1 ? stateName.substring(0, stateName.lastIndexOf(separator)) : stateName;
            super.setStateName(baseName);
            String suffix = StringUtils.isNullOrEmpty(stateName)
                ? null : stateName.lastIndexOf(separator) < 0 ? null : stateName.substring(stateName.lastIndexOf(separator) + 1);
            String[] split = StringUtils.splitByChar(suffix, ';');
            this.variantIndex = Integer.valueOf(split[1]);
            if (chords.size() == 0) {
                loadDefaults();
            }
            return;
        }
        super.setStateName(stateName);
        AppLog.getInstance().warn("initFromString expects mode: ".concat(StringFormat2.modeName(3)));
    }
    
    @Override
    public final String getName() {
        String e = super.getName();
        if (variant == 3) {
            // The appended text matches what setStateName splits on ';', so the index survives a
            // save and load.
            e += "\u00a3v1;" + this.variantIndex;
        }
        return e;
    }

    /**
     * An index outside 0 to 11 returns at once and leaves the chords as they are. Otherwise the
     * chords, label and fretboard are cleared and rebuilt. The root chord uses suffix 0, then
     * degrees 3, 4, 5, 1, 2 and 6 each add their major-scale step to the root.
     */
    public final void loadDefaults() {
        if (variantIndex < 0 || variantIndex >= 12) {
            return;
        }
        chords.clear();
        label = null;
        fretboard = null;
        try {
            FontBase d = AppContext.getInstrumentSettings();
            this.tuning = d.getTuning();
            ChordInstance create =
                ChordInstance.create(
                    variantIndex, NumberUtils.SUFFIXES[0], d);
            hasNote(create);
            create = ChordInstance.create(
                variantIndex + NumberUtils.MAJOR_SCALE[3], NumberUtils.SUFFIXES[3], d);
            hasNote(create);
            create = ChordInstance.create(
                variantIndex + NumberUtils.MAJOR_SCALE[4], NumberUtils.SUFFIXES[4], d);
            hasNote(create);
            create = ChordInstance.create(
                variantIndex + NumberUtils.MAJOR_SCALE[5], NumberUtils.SUFFIXES[5], d);
            hasNote(create);
            create = ChordInstance.create(
                variantIndex + NumberUtils.MAJOR_SCALE[1], NumberUtils.SUFFIXES[1], d);
            hasNote(create);
            create = ChordInstance.create(
                variantIndex + NumberUtils.MAJOR_SCALE[2], NumberUtils.SUFFIXES[2], d);
            hasNote(create);
            create = ChordInstance.create(
                variantIndex + NumberUtils.MAJOR_SCALE[6], NumberUtils.SUFFIXES[6], d);
            hasNote(create);
            // The variant is set only after all seven chords are added.
            variant = 3;
        } catch (Exception exc) {
            // A failure clears everything again and logs the error, and the variant is left
            // unchanged.
            chords.clear();
            label = null;
            fretboard = null;
            AppLog.getInstance().error(exc);
        }
    }

    public ModeSettings(Tuning tuning, int mode) {
        super(tuning, mode);
    }

}
