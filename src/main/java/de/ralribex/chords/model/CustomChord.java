package de.ralribex.chords.model;

import java.io.Serializable;

import unnamed.ChordDef;
import unnamed.StringUtils;
import unnamed.Strings2;

/**
 * Defines a custom chord
 *
 */
public class CustomChord implements Serializable {

    /** The variation of the custom chord */
    private Variation variation;

    /**
     * default
     */
    public CustomChord() {
        super();
    }

    /**
     * @param variation
     */
    public CustomChord(Variation variation) {
        super();
        this.variation = variation;
    }

    /**
     * @param chordDef
     */
    public CustomChord(ChordDef chordDef) {
        super();
        // Throws if chordDef is null.
        this.variation = chordDef.variation;
    }

    /**
     * Creates a customChord from a {@link String}
     *
     * @param string
     * @return the created object
     */
    public static CustomChord fromSerializedString(String string) {
        // Expects "version€variation", as toSerializedString writes; input without the separator
        // throws when index 1 is read.
        String[] split = StringUtils.splitByChar(string, '\u20ac');
        String variationString = split[1];
        // The version part is ignored.
        return new CustomChord(Variation.fromSerializedString(variationString));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CustomChord)) {
            return false;
        }

        CustomChord that = (CustomChord) other;

        return variation != null ? variation.equals(that.variation) : that.variation == null;
    }

    /**
     * @return the name of the custom chord AdHoc Variation
     */
    public String getName() {
        return getVariationName();
    }

    /**
     * @return the variation
     */
    public Variation getVariation() {
        return variation;
    }

    public String getVariationName() {
        // Throws if variation is null, as do getName() and toSerializedString().
        return variation.getName();
    }

    @Override
    public int hashCode() {
        return variation != null ? variation.hashCode() : 0;
    }

    /**
     * @param variation the variation to set
     */
    public void setVariation(Variation variation) {
        this.variation = variation;
    }

    /**
     * @return a serialized string of this object
     */
    public String toSerializedString() {
        // Writes version "v1" in front of the variation's own serialized string;
        // fromSerializedString reads index 1 back.
        return Strings2.concatTwo("v1\u20ac", variation.toSerializedString());
    }

    @Override
    public String toString() {
        return Strings2.concatThree("CustomChord{variation=", String.valueOf(variation), "}");
    }
}
