package de.ralribex.chords.model;

import de.ralribex.chords.util.SerializationUtil;

import java.util.Objects;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import unnamed.ArrayUtil;
import unnamed.NullSafeCollections;
import unnamed.ObjectUtil;
import unnamed.StringUtils;
import unnamed.Strings2;
import unnamed.Utils;

/**
 * A serializable chord variation with its tones and degrees.
 *
 */
public class Variation implements Serializable {

    /** name of the chord. possibly empty string */
    private String name;

    /** Tonintervalle bezogen auf C */
    private int[] tones;

    /** possible mode degrees related to the tones */
    private int[] degrees;

    /** {@link Set} of mandatory tones */
    private Set<Integer> mandatoryTones;

    /** {@link Set} of optional tones */
    private Set<Integer> optionalTones;

    /**
     * special flag that allows the fifth to be omitted
     */
    private boolean allowOmit5;

    /**
     * Creates a variation object
     *
     * @param name   of the variation
     * @param tones  the tones
     * @param degrees the degrees
     */
    public Variation(String name, int[] tones, int[] degrees) {
        this.name = name;
        this.tones = tones;
        this.degrees = degrees;

        // Without degrees, the caller's tones array is kept without a copy.
        if (!ArrayUtil.isEmpty(degrees)) {
            // first copy the tones
            this.tones = ArrayUtil.copy(tones);

            // Degrees und Ton sortieren
            int[] copyOfDegrees = ArrayUtil.copyOf(degrees, degrees.length);

            int[] sortedTones = this.tones;
            // Sorts degrees ascending and moves each tone with its degree, so tones and degrees
            // stay paired; for example, degrees {1,9,3,5} with tones {2,4,7} become {1,3,5,9} and {4,7,2}.
            for (int i = 0; i < copyOfDegrees.length; i += 1) {
                for (int j = i + 1; j < copyOfDegrees.length; j += 1) {
                    int copyOfDegree1 = copyOfDegrees[i];
                    int copyOfDegree2 = copyOfDegrees[j];
                    if (copyOfDegree1 > copyOfDegree2) {
                        // degrees[0] is the root, so degree i belongs to tone i - 1
                        int tempTone = sortedTones[i - 1];

                        copyOfDegrees[i] = copyOfDegree2;
                        sortedTones[i - 1] = sortedTones[j - 1];

                        copyOfDegrees[j] = copyOfDegree1;
                        sortedTones[j - 1] = tempTone;
                    }
                }
            }

            // write back to the one with the given name
            for (int i = 0; i < copyOfDegrees.length; i++) {
                // The sorted degrees are written back into the caller's array, and that same array
                // is kept in this.degrees, so the caller sees the new order.
                degrees[i] = copyOfDegrees[i];
            }
        }
    }

    /**
     * Calculates the mandatory and optional tones, if not done yet
     */
    private void calcMandatoryOptionalTones() {
        // Check if Tones already calculated
        if (mandatoryTones == null) {
            mandatoryTones = new HashSet<Integer>();
            optionalTones = new HashSet<Integer>();

            // get highest Tone
            int highestTone = 0;
            for (int tone : tones) {
                highestTone = Math.max(tone, highestTone);
            }
            // With fewer than two tones the fifth can never be omitted, and the stored flag is
            // cleared.
            if (tones.length < 2) {
                allowOmit5 = false;
            }

            // Tones 7, 14 and 17 are optional unless one is the highest tone; 7 as the highest
            // tone is optional only when allowOmit5 is set.
            int[] optional = new int[] { 7, 14, 17 };
            for (int tone : tones) {
                if (ArrayUtil.indexOf(optional, tone) > -1) {
                    // optional when not the highest tone
                    if (tone < highestTone) {
                        optionalTones.add(tone);
                    } else if (allowOmit5 && tone == 7) {
                        // check optional 5
                        optionalTones.add(tone);
                    } else {
                        mandatoryTones.add(tone);
                    }
                } else {
                    mandatoryTones.add(tone);
                }
            }
        }
    }

    /**
     * @param string
     * @return
     */
    public static Variation fromSerializedString(String string) {
        String[] split = StringUtils.splitByChar(string, '\u00a7');
        // "v2" strings carry degrees in a fourth part; shorter strings, as in "v1", build a
        // variation without degrees.
        if (split.length >= 4) {
            return new Variation(split[1], SerializationUtil.parseIntArray(split[2]),
                    SerializationUtil.parseIntArray(split[3]));
        }
        return new Variation(split[1], SerializationUtil.parseIntArray(split[2]));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Variation)) {
            return false;
        }

        Variation variation = (Variation) other;

        if (!ObjectUtil.equalsNullSafe(name, variation.name)) {
            return false;
        }
        if (!Arrays.equals(tones, variation.tones)) {
            return false;
        }
        if (!Arrays.equals(degrees, variation.degrees)) {
            return false;
        }
        if (allowOmit5 != variation.allowOmit5) {
            return false;
        }
        // The tone sets are filled lazily, so they are calculated on both sides before comparing.
        if (!Objects.equals(getMandatoryTones(), variation.getMandatoryTones())) {
            return false;
        }
        if (!Objects.equals(getOptionalTones(), variation.getOptionalTones())) {
            return false;
        }

        return true;
    }

    /**
     * @param other
     * @return is this and the other equivalents, but with different names
     */
    public boolean equivalentVariation(Variation other) {
        if (this == other) {
            // The same instance is never equivalent to itself; the names must differ.
            return false;
        }

        if (name.equals(other.name)) {
            return false;
        }

        if (!Arrays.equals(tones, other.tones)) {
            return false;
        }
        if (!Arrays.equals(degrees, other.degrees)) {
            return false;
        }
        if (allowOmit5 != other.allowOmit5) {
            return false;
        }
        if (!Objects.equals(mandatoryTones, other.mandatoryTones)) {
            return false;
        }
        if (!Objects.equals(optionalTones, other.optionalTones)) {
            return false;
        }

        return true;
    }

    /**
     * @return degrees
     */
    public int[] getDegrees() {
        return degrees;
    }

    /**
     * Gets all mandatory tones
     *
     * @return a {@link Set} with the mandatory tones
     */
    public Set<Integer> getMandatoryTones() {
        calcMandatoryOptionalTones();
        return mandatoryTones;
    }

    /**
     * Gets the length of all mandatory tones
     *
     * @return length of mandatory tones
     */
    public int getMandatoryTonesLength() {
        return NullSafeCollections.size(getMandatoryTones());
    }

    public String getName() {
        return name;
    }

    /**
     * Gets all optional tones
     *
     * @return a {@link Set} with the optional tones
     */
    public Set<Integer> getOptionalTones() {
        calcMandatoryOptionalTones();
        return optionalTones;
    }

    /**
     * @param i index to get
     * @return tone at position i
     */
    public int getTone(int i) {
        return tones[i];
    }

    public int[] getTones() {
        return tones;
    }

    /**
     * @return length of tones
     */
    public int getTonesLength() {
        return tones.length;
    }

    @Override
    public int hashCode() {
        // Throws if name is null, although equals handles a null name; degrees are not hashed.
        int result = name.hashCode();
        result = 31 * result + Arrays.hashCode(tones);
        result = 31 * result + getMandatoryTones().hashCode();
        result = 31 * result + getOptionalTones().hashCode();
        result = 31 * result + (allowOmit5 ? 1 : 0);
        return result;
    }

    /**
     * @return <code>true</code> if the variation is a minor
     */
    public boolean isMinor() {
        return name.startsWith("m");
    }

    /**
     * Recalculates the mandatory and optional tones
     *
     * @param newAllowOmit5
     */
    public void recalcMandatoryOptionalTones(boolean newAllowOmit5) {
        mandatoryTones = null;
        optionalTones = null;
        // The sets are cleared first, because the calculation skips work while mandatoryTones is
        // set.
        this.allowOmit5 = newAllowOmit5;
        calcMandatoryOptionalTones();
    }

    /**
     * @return serialized string
     */
    public String toSerializedString() {
        String name = getName();
        String tonesText = SerializationUtil.intArrayToString(getTones());
        String degreeText = SerializationUtil.intArrayToString(getDegrees());
        // Writes "v2§name§tones§degrees"; a name containing § would break parsing.
        return Utils.buildString("v2\u00a7", name, "\u00a7", tonesText, "\u00a7")
                .append(degreeText).toString();
    }

    @Override
    public String toString() {
        return Strings2.concatThreeParts(getName(), "   ", SerializationUtil.intArrayToString(getTones()));
    }

    /**
     * Creates a variation object without degrees
     *
     * @param name  of the variation
     * @param tones the tones
     */
    public Variation(String name, int[] tones) {
        this.name = name;
        this.tones = tones;
    }
}
