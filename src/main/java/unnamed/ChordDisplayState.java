/*
 * Holds the values that decide how a chord is drawn, and gives them value equality so two states
 * can be compared. copyFrom fills most fields from a FontBase settings object and from its tuning.
 * equals and hashCode cover the same fields: boxed fields are compared null-safely and fingers by
 * content. slide, muted and fingers are not set by copyFrom and keep whatever a caller stored.
 */
package unnamed;

import java.util.Objects;

import java.util.Arrays;

public final class ChordDisplayState {
    public int capo;
    public Tuning tuning;
    /**
     * Boxed fields may be null. Null is a value of its own in equals and hashCode, so it never
     * equals 0 or false.
     */
    public Integer stringCount;
    /**
     * Compared with deepEquals and hashed with deepHashCode, so two separately built arrays with
     * the same nested contents count as equal.
     */
    public int[][] fingers;
    public int maxFret;
    public int minFret;
    public Integer baseFret;
    public Integer barreFret;
    public Integer startString;
    public Integer endString;
    public Boolean slide;
    public Boolean muted;
    public Boolean hammerOn;
    public Boolean pullOff;
    public Boolean bend;
    public Boolean vibrato;
    public Boolean palmMute;
    public Boolean tapping;
    public Boolean harmonic;

    /**
     * Each line pairs a settings field with a state field, and the two sides carry different
     * names, so follow the assignment rather than the name when changing a mapping.
     */
    public final void copyFrom(FontBase instrumentSettings) {
        this.hammerOn = instrumentSettings.tabLabels;
        this.pullOff = instrumentSettings.fretsRight;
        this.barreFret = instrumentSettings.fretBegin;
        this.startString = instrumentSettings.fretEnd;
        this.baseFret = instrumentSettings.fretCount;
        this.endString = instrumentSettings.fretsPerChord;
        this.stringCount = instrumentSettings.maxFingers;
        this.vibrato = instrumentSettings.showBarChords;
        this.palmMute = instrumentSettings.showIncompleteChords;
        this.tapping = instrumentSettings.showJumboBarChords;
        this.bend = instrumentSettings.showMutedChords;
        this.harmonic = instrumentSettings.hideNoStrings;
        this.capo = instrumentSettings.getStringCount();
        Tuning tuning = instrumentSettings.getTuning();
        this.tuning = tuning;
        // minFret and maxFret both depend on the tuning's string count n, which is 0 when there is
        // no tuning. With 6 strings the calls are limit(6, 0) and limit(6, 5). With no tuning they
        // are limit(0, 0) and limit(0, -1).
        this.minFret = ArrayUtil.limit(tuning != null ? tuning.strings.length : 0, 0);
        Tuning tuning2 = this.tuning;
        this.maxFret = ArrayUtil.limit(tuning2 != null ? tuning2.strings.length : 0, (tuning2 != null ? tuning2.strings.length : 0) - 1);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null. The class is final, so no subclass can break symmetry.
        if (!(obj instanceof ChordDisplayState)) {
            return false;
        }
        ChordDisplayState other = (ChordDisplayState) obj;
        // Any field added here must also go into hashCode, so that equal states keep equal hashes.
        return this.minFret == other.minFret && this.maxFret == other.maxFret && Objects.equals(this.tuning, other.tuning) && Objects.equals(this.baseFret, other.baseFret) && Objects.equals(this.barreFret, other.barreFret) && Objects.equals(this.startString, other.startString) && Objects.equals(this.slide, other.slide) && Objects.equals(this.endString, other.endString) && Objects.equals(this.stringCount, other.stringCount) && Objects.equals(this.muted, other.muted) && Objects.equals(this.hammerOn, other.hammerOn) && Objects.equals(this.pullOff, other.pullOff) && Objects.equals(this.bend, other.bend) && Objects.equals(this.vibrato, other.vibrato) && Objects.equals(this.palmMute, other.palmMute) && Objects.equals(this.tapping, other.tapping) && Objects.equals(this.harmonic, other.harmonic) && this.capo == other.capo && Arrays.deepEquals(this.fingers, other.fingers);
    }

    @Override
    public final int hashCode() {
        int hashCode;
        Tuning tuning = this.tuning;
        // Hash chaining: the running value is multiplied by 31 and the next field's hash is added,
        // with null counting as 0. Int overflow wraps silently, which is harmless for a hash. The
        // field order differs from equals, but the field set is the same.
        int hashCode2 = (((((tuning != null ? tuning.hashCode() : 0) * 31) + this.minFret) * 31) + this.maxFret) * 31;
        Integer num = this.baseFret;
        int hashCode3 = (hashCode2 + (num != null ? num.hashCode() : 0)) * 31;
        Integer num2 = this.barreFret;
        int hashCode4 = (hashCode3 + (num2 != null ? num2.hashCode() : 0)) * 31;
        Integer num3 = this.startString;
        int hashCode5 = (hashCode4 + (num3 != null ? num3.hashCode() : 0)) * 31;
        Integer num4 = this.endString;
        int hashCode6 = (hashCode5 + (num4 != null ? num4.hashCode() : 0)) * 31;
        Integer num5 = this.stringCount;
        int hashCode7 = (hashCode6 + (num5 != null ? num5.hashCode() : 0)) * 31;
        Boolean bool = this.slide;
        int hashCode8 = (hashCode7 + (bool != null ? bool.hashCode() : 0)) * 31;
        Boolean bool2 = this.muted;
        int hashCode9 = (hashCode8 + (bool2 != null ? bool2.hashCode() : 0)) * 31;
        Boolean bool3 = this.hammerOn;
        int hashCode10 = (hashCode9 + (bool3 != null ? bool3.hashCode() : 0)) * 31;
        Boolean bool4 = this.pullOff;
        int hashCode11 = (hashCode10 + (bool4 != null ? bool4.hashCode() : 0)) * 31;
        Boolean bool5 = this.bend;
        int hashCode12 = (hashCode11 + (bool5 != null ? bool5.hashCode() : 0)) * 31;
        Boolean bool6 = this.vibrato;
        int hashCode13 = (hashCode12 + (bool6 != null ? bool6.hashCode() : 0)) * 31;
        Boolean bool7 = this.palmMute;
        int hashCode14 = (hashCode13 + (bool7 != null ? bool7.hashCode() : 0)) * 31;
        Boolean bool8 = this.tapping;
        int hashCode15 = (hashCode14 + (bool8 != null ? bool8.hashCode() : 0)) * 31;
        Boolean bool9 = this.harmonic;
        int hashCode16 = (hashCode15 + (bool9 != null ? bool9.hashCode() : 0)) * 31;
        int i = this.capo;
        // A capo of 0 adds 0. Any other value is hashed through Strings2.hashOf.
        if (i != 0) {
            hashCode = Strings2.hashOf(i);
        } else {
            hashCode = 0;
        }
        // The fingers hash is added last, without a further multiply by 31.
        return Arrays.deepHashCode(this.fingers) + ((hashCode16 + hashCode) * 31);
    }
}
