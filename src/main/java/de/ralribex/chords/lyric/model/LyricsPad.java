package de.ralribex.chords.lyric.model;

import unnamed.FormatUtils;
import unnamed.StringUtils;

/**
 * LyricsPad
 *
 */
public class LyricsPad {

    /** the possible name, cached */
    private String name;

    /** all the lyrics */
    private String lyrics;

    /**
     * Default constructor
     */
    public LyricsPad() {
        init();
    }

    /**
     * @param name the name
     */
    public LyricsPad(String name) {
        init();
        this.name = name;
    }

    /**
     * Init Pad without Name
     */
    private void init() {
        // Clears the name, so after clear() getName() derives it from the lyrics.
        this.name = null;
    }

    /**
     * clears the pad
     */
    public void clear() {
        // Only the name is reset; the lyrics stay.
        init();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LyricsPad)) {
            return false;
        }

        LyricsPad lyricsPad = (LyricsPad) other;

        // Compares getName(), so deriving and caching the name does not change equality.
        if (getName() != null ? !getName().equals(lyricsPad.getName()) : lyricsPad.getName() != null) {
            return false;
        }

        return lyrics != null ? lyrics.equals(lyricsPad.lyrics) : lyricsPad.lyrics == null;
    }

    /**
     * @return the lyrics
     */
    public String getLyrics() {
        if (lyrics != null) {
            return lyrics;
        }
        return "";
    }

    /**
     * @return the name
     */
    public String getName() {
        // The derived name is the lyrics up to the first line break, or all of the lyrics when
        // there is none; it is cached in name, so later setLyrics calls do not change it until
        // clear() or setName(null).
        if (name == null && lyrics != null) {
            String lineBreak = StringUtils.getLineBreak(lyrics);
            int nameLineBreakPos = StringUtils.indexOfNonEmpty(lyrics, lineBreak);

            this.name = nameLineBreakPos >= 0 ? lyrics.substring(0, nameLineBreakPos) : lyrics;
        }
        return this.name;
    }

    @Override
    public int hashCode() {
        int result = getName() != null ? getName().hashCode() : 0;
        result = 31 * result + (lyrics != null ? lyrics.hashCode() : 0);
        return result;
    }

    /**
     * @param lyrics the lyrics to set
     */
    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    /**
     * Sets the name of this lyricspad
     *
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return FormatUtils.concat("LyricsPad{name='", name, "', lyrics='", lyrics, "'}");
    }
}
