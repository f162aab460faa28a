package unnamed;

/**
 * Marks an instrument whose chords are by default looked for without barre grips
 * (FontBase.isDefaultShowBarChords).
 */
public interface SpecialInstrument {
}
