package unnamed;

/**
 * A grip on a tuning: the pitch each string sounds (-1 for a muted string); fingers holds the
 * finger per string once someone has worked it out for this tuning.
 */
public class GripFingering {

    public final Grip grip;

    public Tuning tuning;

    public int[] fingers;

    public GripFingering(Grip grip) {
        this.grip = grip;
    }

    /** The sounding pitch per string, -1 where the string is muted or the fret unreachable */
    public final int[] getFrets() {
        int[] frets = grip.frets;
        int[] pitches = new int[frets.length];
        for (int s = 0; s < frets.length; s++) {
            pitches[s] = frets[s] < 0 || tuning == null ? -1 : tuning.getPitch(s, frets[s]);
        }
        return pitches;
    }

    /** The sounding pitches, lowest string first, muted strings left out */
    public final int[] getTones() {
        int[] pitches = getFrets();
        int count = 0;
        for (int p : pitches) {
            if (p >= 0) {
                count++;
            }
        }
        int[] tones = new int[count];
        int i = 0;
        for (int p : pitches) {
            if (p >= 0) {
                tones[i++] = p;
            }
        }
        return tones;
    }
}
