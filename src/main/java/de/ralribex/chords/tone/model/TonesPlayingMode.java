package de.ralribex.chords.tone.model;

import unnamed.StringUtils;
import unnamed.EnumUtil;

/**
 * Enumeration describes how play tones, together or one by one. See
 * {@link TonesPlayingMode#parse(String)} to de-serialize a string to a tones playing mode
 * 
 */
public enum TonesPlayingMode {

    /**
     * Playing the tones of a chord together, which is called harmonic.
     */
    Harmonic,

    /**
     * Playing the tones of a chord one by one, which is called melodic. The tones can be played
     * ascending or descending, see {@link TonesPlayingDirection}
     */
    Melodic,

    /**
     * Playing all tones together and one by one.
     */
    MelodicAndHarmonic,

    /**
     * play a random melodic and/or harmonic mix
     */
    Random;

    /**
     * @param serialized
     * @return the {@link TonesPlayingMode} based on the given text data
     */
    public static TonesPlayingMode parse(final String serialized) {
        // Blank or null input yields Harmonic, so tones default to being played together when
        // nothing was stored.
        if (StringUtils.isBlank(serialized)) {
            return TonesPlayingMode.Harmonic;
        } else {
            // Non-blank text goes to EnumUtil, whose handling of an unknown name decides the
            // outcome.
            return EnumUtil.parse(TonesPlayingMode.class, serialized, false);
        }
    }

}
