package unnamed;

import de.ralribex.chords.util.SerializationUtil;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A chord grip: one fret per string with derived values cached; 999999 marks a cache as not
 * computed yet.
 */
public class Grip implements Serializable {

    /** Fret per string, -1 marks a muted string */
    public int[] frets;

    /**
     * Free-use scratch array, not covered by the caches.
     */
    public int[] scratchFrets;

    public ChordVoicing tuning;

    //--Caches----------------------------------------------------------

    /** Lowest fretted fret, getBaseFret() when no string is fretted */
    public int baseFret;

    /** Highest fretted fret */
    public int maxFret;

    /** max-min+1 span */
    public int fretSpan;

    /** Index of the first barre string, -1 without barre */
    public int barreIndex;

    public int cachedDifficulty;

    /** Amount of muted strings inside the grip */
    public int cachedMutes;

    /** Fret the cached fret distance was computed for */
    public int cachedFret;

    public int cachedFretDistance;

    /** Estimated amount of fingers needed to play the grip */
    public int cachedFingers;

    public int cachedSpan;

    /** Lazily created fingering */
    public transient GripFingering fingeringCache;

    public boolean fretsDirty;

    public boolean fretsChecked;

    /** Whether the grip is one of the user's favourite grips */
    public boolean favorite;

    // States of the grip in the lists that show it
    /** Shown as the chosen grip of its chord */
    public boolean selected;
    /** Shown with a mark: one of the grips kept for its chord */
    public boolean marked;
    /** Among the grips kept for the current tuning */
    public boolean inTuning;
    /** Among the preferred grips of the chord chooser */
    public boolean inSet;
    /** Kept from being replaced while the tuning changes */
    public boolean locked;
    /** Built from a stored fingering rather than chosen by the user */
    public boolean derived;

    //------------------------------------------------------------------

    public Grip(ChordVoicing chordVoicing, int[] frets) {
        cachedFret = 0;
        this.tuning = chordVoicing;
        setFrets(frets);
    }

    /**
     * Format is chord and frets joined by the section sign; any parse error is logged and gives
     * null.
     */
    public static Grip fromSerializedString(String gripString) {
        try {
            String[] split = StringUtils.split(gripString, '\u00a7');
            ChordDef chord = SerializationUtil.parseChordInstance(split[0]);
            int[] frets = SerializationUtil.parseIntArray(split[1]);
            return new Grip(new ChordVoicing(chord), frets);
        } catch (Exception ex) {
            AppLog.getLogger().warn(Strings2.concat("Couldn't get Grip fromSerializedString: ", gripString));
            return null;
        }
    }

    /**
     * Open strings (0) count; returns -1 for empty input or when every string is muted.
     */
    public static int lowestFret(int[] frets) {
        if (ArrayUtil.isEmpty(frets)) {
            return -1;
        }
        int lowest = Integer.MAX_VALUE;
        for (int i = 0; i < frets.length; i++) {
            int f = frets[i];
            if (f >= 0) {
                lowest = Math.min(lowest, f);
            }
        }
        return lowest != Integer.MAX_VALUE ? lowest : -1;
    }

    /**
     * Counts muted strings after the first sounding string, then drops trailing mutes: e.g.
     * [-1,3,-1,2,-1] gives 1.
     */
    public final int countInnerMutes() {
        cachedMutes = 0;
        int fretted = 0;
        for (int i = 0; i < frets.length; i++) {
            if (frets[i] == -1) {
                // Start counting after the 1st non muted string
                if (fretted > 0) {
                    cachedMutes++;
                }
            } else {
                fretted++;
            }
        }
        if (cachedMutes > 0) {
            // Remove all muted strings at the end not belonging to the grip
            for (int i = frets.length - 1; i > 0; i--) {
                if (frets[i] != -1) {
                    break;
                }
                cachedMutes--;
            }
        }
        return cachedMutes;
    }

    public int getBaseFret() {
        return 1;
    }

    /**
     * Difficulty score built from span, fingers, barre, high frets and muted strings.
     */
    public final int getDifficulty() {
        // Calling isFretted for each string only reads; the score uses the caches set in setFrets.
        if (cachedDifficulty == 999999) {
            for (int i = 0; i < frets.length; i++) {
                isFretted(i);
            }
            int span = fretSpan;
            int fingers = getFingerCount();
            cachedDifficulty = span + fingers;
            if (maxFret > 3) {
                cachedDifficulty += 2;
            }
            if (hasBarre()) {
                cachedDifficulty += 10;
            }
            // A muted last string adds 2.
            if (frets[frets.length - 1] == -1) {
                cachedDifficulty += 2;
            }
            if (countMutes() > 0) {
                cachedDifficulty+= countMutes() * 2;
            }

            // Five fingers add 50, so such grips sort well behind the rest.
            switch (fingers) {
                case 3 -> cachedDifficulty += 3;
                case 4 -> cachedDifficulty += 5;
                case 5 -> cachedDifficulty += 50;
            }
            switch (span) {
                case 3 -> cachedDifficulty += 3;
                // Wide spans weigh more with more fingers, e.g. span 4 with 3 fingers adds 24.
                case 4 -> cachedDifficulty += (fingers > 2 ? 8 * fingers : 7);
                case 5 -> cachedDifficulty += (fingers > 2 ? 15 * fingers : 15);
                case 6 -> cachedDifficulty += (fingers > 2 ? 25 * fingers : 20);
            }
        }
        return cachedDifficulty;
    }

    /**
     * Number of fingers: the span, with the strings of a barre counted as one finger.
     */
    public final int getFingerCount() {
        // Begins with getSpan, not fretSpan, so it counts sounding strings rather than the fret
        // width.
        if (cachedFingers == 999999) {
            // Start with the span
            cachedFingers = getSpan();
            // A barre only needs one finger
            if (hasBarre()) {
                // Each string on the base fret from the barre start is removed, then one finger is
                // added for the whole barre.
                for (int i = barreIndex; i < frets.length; i++) {
                    if (frets[i] == baseFret) {
                        cachedFingers--;
                    }
                }
                cachedFingers += 1;
            }
            cachedFingers = cachedFingers;
        }
        return cachedFingers;
    }

    //--Accessor---------------------------------------------------------------

    public final int getFretAt(int index) {
        // Indexes past the end read as muted; negative indexes still throw.
        return index < this.frets.length ? this.frets[index] : -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Grip)) return false;
        Grip grip = (Grip) obj;
        // Only tuning and frets define equality; the caches are left out, consistent with
        // hashCode.
        if (!this.tuning.equals(grip.tuning)) return false;
        return Arrays.equals(this.frets, grip.frets);
    }

    /**
     * @return Muted strings plus fretted strings in the fretted range, less muted strings next to a fretted one
     */
    public final int getSpan() {
        // Starts from the inner mute count, adds fretted strings between the first and last
        // fretted string, and takes one off for each muted string next to a fretted one.
        if (cachedSpan == 999999) {
        int muted = countMutes();
        int start = 0;
        // Skip leading non fretted strings
        while (start < frets.length) {
            if (!isFretted(start)) {
                start++;
            } else {
                break;
            }
        }
        int end = frets.length-1;
        // Skip trailing non fretted strings
        while (end > 0) {
            if (!isFretted(end)) {
                end--;
            } else {
                break;
            }
        }
        // An open string right after the last fretted one widens the range by one string.
        for (int i = end + 1; i < frets.length; i++) {
            if (frets[i] >= 0) {
                end = Math.min(end + 1, frets.length - 1);
                break;
            }
        }
        for (int i = start; i <= end; i++) {
            // Increase span
            if (isFretted(i)) {
                muted++;
            } else if (frets[i] == -1)
            {
                // Reduce the span for muted strings next to fretted ones
                if (isFretted(i-1) || isFretted(i+1)) muted--;
            }
        }

        cachedSpan = muted;
        }
        return cachedSpan;
    }

    @Override
    public final int hashCode() {
        int result = tuning.hashCode();
        result = 31 * result + ( Arrays.hashCode(frets) );
        return result;
    }

    /**
     * Shifts fretted strings so the lowest becomes fret 1; 0 and -1 stay. E.g. [0,5,7] gives
     * [0,1,3].
     */
    public final int[] getNormalizedFrets() {
        if (ArrayUtil.isEmpty(frets)) {
            return frets;
        }
        int[] newFrets = ArrayUtil.copyOf(frets);
        int lowest = Integer.MAX_VALUE;
        for (int i = 0; i < newFrets.length; i++) {
            int fret = newFrets[i];
            if (fret > 0) {
                lowest = Math.min(lowest, fret);
            }
        }
        // Normalize the grip to start with 1st fret
        if (lowest > 1) {
            int normalizedLowest = lowest - 1;
            for (int i = 0; i < newFrets.length; i++) {
                if (newFrets[i] > 0) {
                    newFrets[i] -= normalizedLowest;
                }
            }
        }
        return newFrets;
    }

    public final int countMutes() {
        if (cachedMutes == 999999) {
            cachedMutes = countInnerMutes();
        }
        return cachedMutes;
    }

    /**
     * Sum of (fret - string fret) over all non muted strings, cached per fret
     */
    public final int getFretDistance(int fret) {
        // Only one fret is cached; a call with another fret recomputes it.
        if (cachedFretDistance == 999999 || cachedFret != fret) {
            cachedFret = fret;
            cachedFretDistance = 0;
            for (int i = 0; i < frets.length; i++) {
                int current = frets[i];
                if (current > -1) {
                    cachedFretDistance = cachedFretDistance + (cachedFret - current);
                }
            }
            cachedFretDistance = this.cachedFretDistance;
        }
        return cachedFretDistance;
    }

    public final GripFingering getFingeringCache(Tuning tuning)
    {
        if (fingeringCache == null)
            fingeringCache = new GripFingering(this);
        GripFingering fingering = fingeringCache;
        // The fingering is tied to one tuning; a new tuning drops the stored fingers.
        if (!tuning.equals(fingering.tuning)) {
            fingering.tuning = null;
            fingering.fingers = null;
            fingering.tuning = new Tuning(tuning);
        }
        return fingeringCache;
    }

    //--Internal Methods---------------------------------------------------

    /**
     * Sets the frets and resets the caches to 999999 (not computed yet)
     */
    public final void setFrets(int[] frets) {
        baseFret = 999999;
        maxFret = 999999;
        fretSpan = 999999;
        barreIndex = 999999;
        cachedDifficulty = 999999;
        cachedMutes = 999999;
        cachedFretDistance = 999999;
        cachedFingers = 999999;
        cachedSpan = 999999;

        // The fingering object is kept but cleared so it is rebuilt for the new frets.
        if (fingeringCache != null) {
            fingeringCache.tuning = null;
            fingeringCache.fingers = null;
        }
        this.frets = frets;
        int minf = 999999;
        int maxf = -1;
        for (int i = 0; i < this.frets.length; i++) {
            if (isFretted(i)) {
                minf = Math.min(minf, this.frets[i]);
                maxf = Math.max(maxf, this.frets[i]);
            }
        }
        // With no fretted string, minf becomes 0 and baseFret takes getBaseFret().
        if (minf < 0 || minf == 999999) minf = 0;
        if (maxf < 0) maxf = 0;
        baseFret = minf;
        if (baseFret == 0) {
            baseFret = getBaseFret();
        }
        maxFret = maxf;
        // No fretted string gives span 0; otherwise e.g. frets 3..5 give span 3.
        if (maxf == 0) {
            fretSpan = 0;
        } else if (minf == 0) {
            fretSpan = 1;
        } else {
            fretSpan = maxf - minf + 1;
        }
    }

    /**
     * Returns true when more than one fretted string lies on the base fret
     * and no string lies below it after the first of them.
     */
    public final boolean hasBarre() {
        // Grips of span 3 or less never count as a barre.
        if (getSpan() <= 3) {
            return false;
        }
        // barreIndex caches the result: -1 for no barre, otherwise the first barre string.
        if (barreIndex != 999999) {
            return barreIndex != -1;
        }
        barreIndex = -1;
        if (baseFret < 1) {
            return false;
        }
        // Search for fretted strings at firstFret
        int firstFret = baseFret;
        int firstCount = 0;
        for (int i = 0; i < frets.length; i++) {
            if (frets[i] == firstFret && isFretted(i)) {
                firstCount++;
                // The last string cannot start a barre.
                if (firstCount == 1 && i < frets.length - 1) {
                    barreIndex = i;
                }
            } else {
                // A string below the base fret breaks the barre
                if (frets[i] < firstFret && firstCount >= 1) {
                    barreIndex = -1;
                    break;
                }
            }
        }
        // Only one fret at the base fret -> no barre
        if (firstCount == 1) {
            barreIndex = -1;
        }
        return barreIndex != -1;
    }

    //--Drawing-----------------------------------------------

    public boolean isFretted(int string) {
        return frets[string] > 0;
    }

    public final String toSerializedString() {
        return Strings2.concatThree(SerializationUtil.chordInstanceToString(tuning.chord), "\u00a7",
                SerializationUtil.intArrayToString(frets));
    }

    /**
     * Returns a copy; a fret equal to the shortened string's start becomes open, and a sounding
     * fret below it fails.
     */
    public final int[] translateForTuning(Tuning scale) throws CodedException {
        int[] m_translatedGrip = ArrayUtil.copyOf(frets);
        if (scale != null && scale.baseFrets != null) {
            if (scale.strings.length != m_translatedGrip.length) {
                throw new CodedException(13000, "Error translateGrip: tuningLength != gripLength");
            }
            for (int i = 0; i < m_translatedGrip.length; i++) {
                if (m_translatedGrip[i] == (scale.baseFrets != null ? scale.baseFrets[i] : -1)) {
                    m_translatedGrip[i] = 0;
                } else if ((m_translatedGrip[i] >= 0) && (m_translatedGrip[i] < ((scale.baseFrets != null) ? scale.baseFrets[i] : -1))) {
                    throw new CodedException(13000, "Error translateGrip: fret < shortenedString");
                }
            }
        }
        return m_translatedGrip;
    }

    @Override
    public final String toString() {
        String n = tuning.chord.getName();
        StringBuilder sb1 = new StringBuilder("[");
        for (int i = 0; i < frets.length; i++) {
            sb1.append(frets[i]);
            if (i < frets.length - 1) sb1.append(";");
        }
        sb1.append("]");
        String result = sb1.toString() + StringUtils.getLineSeparator();

        // Grips inside the visible frets are drawn from fret 1, others from baseFret.
        int fretFirst = (this.maxFret <= AppContext.getInstance().fretsPerChord)? 1 : baseFret;
        int fretLast = Math.max(this.maxFret, AppContext.getInstance().fretsPerChord + fretFirst - 1);

        StringBuilder sb = new StringBuilder();
        if (fretFirst != 1) sb.append("  " + fretFirst + StringUtils.getLineSeparator());
        // Strings are printed from last to first, one row each; x marks muted.
        for (int i = frets.length-1; i >= 0; i--) {
            if (this.frets[i] < 0) {
                sb.append("x");
            } else {
                sb.append("|");
            }
            for (int j = fretFirst; j <= fretLast; j++) {
                if (j == this.frets[i]) {
                    sb.append("-o-");
                } else {
                    sb.append("---");
                }
                if (j < fretLast) sb.append("|");
            }
            sb.append("|" + StringUtils.getLineSeparator());
        }
        return n + " " + result + sb.toString();
    }

    public Grip(Grip grip) {
        // Copies the frets so the two grips never share an array; the tuning is shared.
        this(grip.tuning, ArrayUtil.copyOf(grip.frets));
    }

    /**
     * No caches are set here, so they stay 0 instead of 999999 until setFrets is called.
     */
    public Grip() {
    }

}
