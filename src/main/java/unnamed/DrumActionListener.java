package unnamed;

/**
 * Hears the drum machine view's taps: the view hands a tapped beat or instrument to its
 * DrumMachineFragment, which toggles the beat and plays the instrument.
 */
public interface DrumActionListener {
}
