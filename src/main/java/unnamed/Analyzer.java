package unnamed;

/**
 * Identifies one scale in a set of tones: the scale and its notes as semitone offsets from the
 * root (the running total of the scale's steps, without the closing octave; major gives 0, 2, 4,
 * 5, 7, 9, 11).
 */
public final class Analyzer {
    public final ItemInfo scale;
    public final int[] degrees;

    public Analyzer(ItemInfo scale) {
        this.scale = scale;
        int count = scale.steps.length - 1;
        this.degrees = new int[count];
        int semitone = 0;
        for (int i = 0; i < count; i++) {
            semitone += scale.steps[i];
            this.degrees[i] = semitone;
        }
    }
}
