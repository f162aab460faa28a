package unnamed;

/**
 * Peak level of the recorded blocks, averaged over the last few blocks so that a single click
 * does not count as a sound.
 */
public final class EnergyMeter {

    public final int[] levels;
    public int count;
    public int next;

    public EnergyMeter(int blocks) {
        this.levels = new int[Math.max(1, blocks)];
    }

    /** Peak absolute sample value (0..32768) of the block. */
    public static int peak(short[] samples) {
        int peak = 0;
        for (short sample : samples) {
            peak = Math.max(peak, Math.abs((int) sample));
        }
        return peak;
    }

    /** Adds the block's peak and returns the average peak of the last blocks. */
    public int add(short[] samples) {
        levels[next] = peak(samples);
        next = (next + 1) % levels.length;
        count = Math.min(count + 1, levels.length);
        int sum = 0;
        for (int i = 0; i < count; i++) {
            sum += levels[i];
        }
        return sum / count;
    }
}
