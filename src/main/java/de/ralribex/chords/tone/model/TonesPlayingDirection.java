package de.ralribex.chords.tone.model;

import unnamed.StringUtils;
import unnamed.EnumUtil;

/**
 * enum describing whether tones should be played ascending or descending. You should use
 * {@link TonesPlayingDirection#parse(String)} to convert a string into a tones playing direction.
 * 
 */
public enum TonesPlayingDirection {

    /**
     * typically playing a scale from lowest to highest tone
     */
    Ascending,

    /**
     * playing a scale from highest to lowest tone
     */
    Descending,

    /**
     * ascending and then descending to lowest tone
     */
    AscendingAndDescending,
    
    /**
     * play tones in a random order
     */
    Random;

    /**
     * @param serialized
     * @return the {@link TonesPlayingDirection} based on the given text data
     */
    public static TonesPlayingDirection parse(final String serialized) {
        // Blank or null text maps to Ascending instead of failing, so a missing stored value falls
        // back to playing lowest to highest.
        if (StringUtils.isBlank(serialized)) {
            return TonesPlayingDirection.Ascending;
        } else {
            // The false flag is passed on to EnumUtil unchanged; what an unknown name yields
            // depends on EnumUtil, not on this method.
            return EnumUtil.parse(TonesPlayingDirection.class, serialized, false);
        }
    }

}
