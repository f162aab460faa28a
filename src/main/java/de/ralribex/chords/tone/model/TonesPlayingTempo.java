package de.ralribex.chords.tone.model;

import unnamed.StringUtils;
import unnamed.EnumUtil;

/**
 * Enum for a slow, medium and fast tempo.
 * 
 */
public enum TonesPlayingTempo {

    /**
     * slowest tempo
     */
    Slow,

    /**
     * medium tempo - the default
     */
    Medium,

    /**
     * fastest tempo
     */
    Fast;

    /**
     * @param serialized
     * @return the {@link TonesPlayingTempo} based on the given text data
     */
    public static TonesPlayingTempo parse(final String serialized) {
        // Blank or null input yields Medium, matching the default named on the constant.
        if (StringUtils.isBlank(serialized)) {
            return TonesPlayingTempo.Medium;
        } else {
            return EnumUtil.parse(TonesPlayingTempo.class, serialized, false);
        }
    }

}
