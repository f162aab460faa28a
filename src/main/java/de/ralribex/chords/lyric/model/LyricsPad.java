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
     * @param name the name, reset again by {@link #init()}
     */
    public LyricsPad(String name) {
        this.name = name;
        init();
    }

    /**
     * Init Pad without Name
     */
    private void init() {
        // Clears any name passed to the constructor, so a pad never keeps an explicit name after
        // construction or clear(); getName() then derives it from the lyrics.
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

        // Compares the cached name field, not getName(), so two pads with equal lyrics differ
        // while only one has derived its name.
        if (name != null ? !name.equals(lyricsPad.name) : lyricsPad.name != null) {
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
        int result = name != null ? name.hashCode() : 0;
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
