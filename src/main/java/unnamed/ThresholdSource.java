package unnamed;

/**
 * Gives a tuner view the microphone threshold (the tuner settings' level): with a source set, the
 * view offers its microphone toggle and ignores quieter input.
 */
public interface ThresholdSource {
}
